package bussinesslogic;

import android.app.Activity;
import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.Common;
import testsupport.StubServerRule;
import zentato.DownloadUtility;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ModuleLanguageTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** A screen that asks for the languages, as Launch1 does. */
    public static class Host extends Activity implements DownloadUtility {
        String result;
        int requestCode;

        @Override
        public void onComplete(String result, int requestCode, int httpStatus) {
            this.result = result;
            this.requestCode = requestCode;
        }
    }

    private Host host(int instituteId) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSharedPreferences("conString", Context.MODE_PRIVATE).edit().putInt("InstituteId", instituteId).commit();
        return host;
    }

    @Test
    public void theChosenLanguagesLabelsComeFromTheServer() throws Exception {
        Host host = host(1001);
        ModuleLanguage module = new ModuleLanguage(host);
        module.callForLanguageDataRequest(1001);
        StubServerRule.await(() -> host.result != null);

        assertEquals("Success", host.result);
        assertEquals(1001, host.requestCode);
        assertEquals(2, module.languages.size());
        ModuleLanguage.LanguageBean marathi = module.languages.get(1);
        assertEquals("मराठी", marathi.getLanguageName());
        host.getSharedPreferences("LanguagePref", 0).edit().putLong("LanguagePref", marathi.getLanguageId()).commit();
        module.setLangResourceMap();
        assertEquals("सूचना", Common.getLangString("Notice"));

        ModuleLanguage later = new ModuleLanguage(host);
        later.getAllLanguages();
        assertEquals(2, later.languages.size());
    }

    @Test
    public void clearingTheLanguageDataForgetsTheStoredLanguages() throws Exception {
        Host host = host(1001);
        new ModuleLanguage(host).callForLanguageData();
        StubServerRule.await(() -> host.result != null);
        assertEquals(1, host.requestCode);

        Common.clearAllLaunguageData(host);
        ModuleLanguage module = new ModuleLanguage(host);
        module.getAllLanguages();
        assertEquals(0, module.languages.size());
        module.setLangResourceMap();
        assertEquals("Notice", Common.getLangString("Notice"));
    }
}
