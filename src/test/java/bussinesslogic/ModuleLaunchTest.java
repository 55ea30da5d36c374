package bussinesslogic;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.torvanex.R;
import com.torvanex.SpecialActivity;

import java.io.File;

import menu.MenuGrid;
import testsupport.MenuPath;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ModuleLaunchTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private File launchImage(String name) {
        return new File(new ContextWrapper(RuntimeEnvironment.getApplication()).getDir("LaunchImg", Context.MODE_PRIVATE), name);
    }

    @Test
    public void theInstitutesTwoBackgroundsAreSavedForTheLoginScreen() throws Exception {
        new ModuleLaunch(RuntimeEnvironment.getApplication()).getBitmap(
                "http://files.example/images/LaunchImage?InstituteId=1002&No=1",
                "http://files.example/images/LaunchImage?InstituteId=1002&No=2");
        StubServerRule.await(() -> launchImage("launch2.jpg").exists());

        Bitmap second = BitmapFactory.decodeFile(launchImage("launch2.jpg").getPath());
        assertNotNull(second);
        assertEquals(0x60, (second.getPixel(1, 1) >> 16) & 0xff);
        assertNotNull(BitmapFactory.decodeFile(launchImage("launch1.jpg").getPath()));
    }

    @Test
    public void aParentsPullToRefreshKeepsTheChosenChild() throws Exception {
        SpecialActivity home = MenuPath.mainScreen("parent", "parent123");
        ((MenuGrid) home.getSupportFragmentManager().findFragmentById(R.id.frame_container)).onRefresh();
        assertEquals(SpecialActivity.class.getName(), StartChain.nextScreen(home).getComponent().getClassName());
    }
}
