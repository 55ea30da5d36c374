/*
 * A Robolectric test of the product list. It uses no stub server or sign-in, and checks the three
 * products, the unit of the third, and that the floating button opens CreateProduct.
 */
package menu.newproj;

import android.widget.ListView;
import android.widget.TextView;

import com.torvanex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @Test
    public void theThreeProductsAreListedAndTheButtonOpensTheForm() {
        ProductList screen = Robolectric.buildActivity(ProductList.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // Row index 2 is the third product, whose unit shows "55".
        TextView unit = list.getAdapter().getView(2, null, list).findViewById(R.id.txtUnit);
        assertEquals("55", unit.getText().toString());

        screen.findViewById(R.id.fab).performClick();
        assertEquals(CreateProduct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
