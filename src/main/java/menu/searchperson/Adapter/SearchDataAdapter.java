/*
 * Shows people found by a search in a RecyclerView, one row per SearchModel with name, designation
 * and contact numbers. The adapter inflates a row per holder, and each bind reads the model at
 * that position into the row's three text views. The ViewHolder listens for taps on the whole row
 * and passes every field of the tapped model to the SearchCallBack given to the constructor, so
 * the owning screen decides what a tap does. The list is held by reference and read by position on
 * each bind, count and tap.
 */
package menu.searchperson.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.R;

import java.util.List;

import menu.searchperson.Model.SearchModel;

public class SearchDataAdapter  extends RecyclerView.Adapter<SearchDataAdapter.ViewHolder> {

    Context context;
    List<SearchModel> list ;
    SearchCallBack searchCallBack;

    /**
     * The list and the callback must be non-null, because getItemCount and every tap use them
     * without a check.
     */
    public SearchDataAdapter(List<SearchModel> list,Context context,SearchCallBack searchCallBack) {
        this.list=list;
        this.context=context;
        this.searchCallBack=searchCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row gets layout params that fit it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_data_list,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchModel model=list.get(position);
        holder.tvEmpName.setText(model.getEmployeeName());
        holder.tvDesignation.setText(model.getDesignation());

        // An absent number arrives as the text "null", in any letter case. With two numbers, both
        // are shown on separate lines; with one, only that one is shown. If both are "null", the
        // text is cleared.
        if(!model.getContactNumber1().equalsIgnoreCase("null") && !model.getContactNumber2().equalsIgnoreCase("null")) {

            // Example: "111" and "222" show as "111" on one line and "222" on the next, while
            // "111" and "null" show only "111".
            holder.tvContactNo.setText(model.getContactNumber1()+"\n"+model.getContactNumber2());
        }else if(!model.getContactNumber1().equalsIgnoreCase("null") && model.getContactNumber2().equalsIgnoreCase("null")){

            holder.tvContactNo.setText(model.getContactNumber1());

        }else if(model.getContactNumber1().equalsIgnoreCase("null") && !model.getContactNumber2().equalsIgnoreCase("null")){
            holder.tvContactNo.setText(model.getContactNumber2());
        }else{
            // The clear is needed because holders are reused; without it a recycled row would keep
            // the previous person's number.
            holder.tvContactNo.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvEmpName, tvDesignation, tvContactNo ;

        public ViewHolder(View itemView) {
            super(itemView);

            tvEmpName=(TextView) itemView.findViewById(R.id.tvEmpName);
            tvDesignation=(TextView) itemView.findViewById(R.id.tvDesignation);
            tvContactNo=(TextView) itemView.findViewById(R.id.tvContactNumber);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // NO_POSITION (-1) comes back while the row is being removed or a layout is pending,
            // so the tap is dropped instead of indexing the list with it.
            int pos=  getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // The contact numbers go out unfiltered, so a missing one reaches the callback as the
            // text "null".
            searchCallBack.getSearchCallBack(list.get(pos).getEmpID(),list.get(pos).getInstituteId(),list.get(pos).getEmployeeName(),list.get(pos).getDesignation(),list.get(pos).getEmailId(),list.get(pos).getContactNumber1(),list.get(pos).getContactNumber2(),list.get(pos).getDepartmentName(),
                    list.get(pos).getInstituteName(),list.get(pos).getCityName(),list.get(pos).getDOB(),list.get(pos).getPermanentAdress(),list.get(pos).getJoiningDate(),list.get(pos).getJobLeftDate(),list.get(pos).getPhotoPath());
        }

    }

    public interface SearchCallBack{

        /**
         * Receivers depend on this parameter order: the two ids first, then the text fields in the
         * order the tap handler passes them.
         */
        void getSearchCallBack(int EmpId,int InstituteId,String Name,String Designation,String Email,String contact1,String contact2,String department,String InstituteName,String CityName,String Dob, String address,  String JoinDate, String JobLeftDate, String photo );
    }


}
