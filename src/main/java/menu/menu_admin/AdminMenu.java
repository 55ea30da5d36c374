/*
 * Builds the admin menu screen and shows one tile per module. onCreate sets up the toolbar and
 * then calls addMENUTEMP. When a user id is stored, addMENUTEMP keeps the menu entries whose
 * IsEmpType is "true" and groups them by ModuleName into menuMap. It then copies the map keys into
 * rowItems. onCreate hands rowItems to a MenuGrid fragment, so addMENUTEMP must finish before
 * setAdminMenu is called.
 */
package menu.menu_admin;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AppMenuBean;

import com.torvanex.R;
import com.torvanex.RowItem;

import common.Common;

import databases.ItemDAOMobMenu;
import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import menu.MenuGrid;

public class AdminMenu extends AppCompatActivity {

    ArrayList<AppMenuBean> appMenuList=new ArrayList<>();
    /**
     * Stays null unless addMENUTEMP finds a nonzero user id, and is passed to MenuGrid as it is.
     */
    ArrayList<RowItem> rowItems;
    /**
     * Incremented once for each entry that addMENUTEMP keeps; it is not reset between calls.
     */
    int EmpTypeMenuCnt=0;
    LinearLayout linear;
    /**
     * Maps each module tile to its entries; LinkedHashMap keeps modules in first-seen order, which
     * becomes the tile order.
     */
    LinkedHashMap<RowItem, ArrayList<AppMenuBean>> menuMap =new LinkedHashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_menu);
        linear=(LinearLayout)findViewById(R.id.linear);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle("Admin Menu");
        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName",""));
        // Must run before the fragment is built, because it fills rowItems.
        addMENUTEMP();
        MenuGrid menuGrid=new MenuGrid();
        menuGrid.setAdminMenu(rowItems);
        getSupportFragmentManager().beginTransaction().replace(linear.getId(),menuGrid).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the toolbar navigation icon set in onCreate.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }
    // Collects the menu entries flagged for the employee type and builds the module row items
    void addMENUTEMP(){
        appMenuList.clear();
        ItemDAOUserModule itemDAOUserModule=new ItemDAOUserModule(this);
        ItemDAOUserMaster1 itemDAOUserMaster=new ItemDAOUserMaster1(this);
        // A user id of 0 skips the whole build, leaving rowItems null.
        if(itemDAOUserMaster.getUserID()!=0) {
            ArrayList<AppMenuBean> arrayList = new ItemDAOMobMenu(AdminMenu.this).getMenuList();
            for (int i = 0; i < arrayList.size(); i++) {
                AppMenuBean appMenuBean=arrayList.get(i);
                    // The match ignores case, so "TRUE" also counts as flagged.
                    if (arrayList.get(i).IsEmpType.equalsIgnoreCase("true")) {
                        appMenuList.add(arrayList.get(i));
                        EmpTypeMenuCnt++;
                    }
            }
            createMenuFromAppMenuList(appMenuList);
            rowItems=getRowItem(appMenuList);
        }
    }

    /**
     * Makes two passes: first it finds the distinct module names, then it groups entries under
     * each one. For example, entries A/Fees, B/Exam, C/Fees give the tiles Fees and Exam, and Fees
     * gets [A, C].
     */
    void createMenuFromAppMenuList(ArrayList<AppMenuBean> arrayList) {
        ArrayList<RowItem> listMainMenu=new ArrayList<>();
        for(int i=0;i<arrayList.size();i++){
                if(!available(arrayList.get(i),listMainMenu)) {
                    // Each tile takes its MenuIcon and MenuId from the first entry of its module;
                    // icon_calender is fixed for every tile.
                    RowItem rowItem = new RowItem(arrayList.get(i).ModuleName, R.drawable.icon_calender,arrayList.get(i).MenuIcon);
                    rowItem.MenuId=arrayList.get(i).MenuId;
                    listMainMenu.add(rowItem);
                }
        }
        for (int j = 0; j < listMainMenu.size(); j++) {
            ArrayList<AppMenuBean> menu=new ArrayList<>();
            for (int k = 0; k < arrayList.size(); k++)
                if (arrayList.get(k).ModuleName.equals(listMainMenu.get(j).getTitle())){
                    menu.add(arrayList.get(k));
                }
            menuMap.put(listMainMenu.get(j), menu);
        }

    }
    /**
     * Linear, case-sensitive comparison of tile titles against the entry's ModuleName.
     */
    boolean available(AppMenuBean bean,ArrayList<RowItem> rowItems){
        for(int i=0;i<rowItems.size();i++){
            if(rowItems.get(i).getTitle().equals(bean.ModuleName)){
                return true;
            }

        }

            return false;
    }
    /**
     * Reads only menuMap, so createMenuFromAppMenuList must run first; keys come back in insertion
     * order.
     */
    ArrayList<RowItem> getRowItem(ArrayList<AppMenuBean> appMenuBeans){
        ArrayList<RowItem> rowItems=new ArrayList<>();
        for(Map.Entry entry : menuMap.entrySet()) {
            // Writes each tile and its entry list to standard output.
            System.out.println(entry.getKey()  + "/" +  entry.getValue());
            rowItems.add((RowItem) entry.getKey());

        }
        return rowItems;

    }
}
