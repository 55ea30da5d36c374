/*
 * Shows three hard-coded sample products in a ListView through ProductAdapter, and opens
 * CreateProduct when the floating action button is tapped. The list is rebuilt from the same fixed
 * values on every onCreate, and CreateProduct is started without a result, so nothing it does
 * reaches this list.
 */
package menu.newproj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvanex.R;

import java.util.ArrayList;
import java.util.List;

public class ProductList extends AppCompatActivity {

    ListView listView;
    ProductAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        listView=(ListView) findViewById(R.id.list);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent(ProductList.this,CreateProduct.class);
                startActivity(intent);
            }
        });

        // Rows appear in the order the beans are added: Berry, Terry, then Silk.
        List<ProductBean> list =new ArrayList<ProductBean>();

        ProductBean bean =new ProductBean();
        bean.setProductname("Berry Cotton");
        bean.setYarnCount("35");

        ProductBean bean1 =new ProductBean();
        bean1.setProductname("Terry Cotton");
        bean1.setYarnCount("45");

        ProductBean bean2 =new ProductBean();
        bean2.setProductname("Silk Cotton");
        bean2.setYarnCount("55");

        list.add(bean);
        list.add(bean1);
        list.add(bean2);

        // ProductAdapter.getView always inflates item_product, so this resource id is only passed
        // on to the superclass.
        adapter =new ProductAdapter(this,android.R.layout.simple_list_item_1,list);
        listView.setAdapter(adapter);
    }
}
