/*
 * Loads a student's fee data for the fees screen: a per-year summary, a breakdown by fee register,
 * receipt history and an installment report. The first three each run an AsyncTask that shows a
 * cancellable progress dialog, downloads JSON with GetServerData, replaces the matching local
 * table through its DAO and then puts an adapter on the shared ListView lv. The installment report
 * goes through AsyncUtilities instead and arrives in onComplete, which builds installmentList and
 * notifies the context. The tasks read lv, IsBusFee and StudentMainId, so callers set them first.
 * fillYearInSpinner needs sp, and the context is cast to both DownloadUtility and
 * AdapterView.OnItemSelectedListener.
 */
package bussinesslogic;

import adapter.FeeRegisterwiseAdapter;
import adapter.FeeReieptAdapter;
import adapter.FeeSummaryAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import bean.FeeRecipetBean;
import bean.FeeRegisterwiseBean;
import bean.FeeSummaryBean;
import bean.UserYearDropDown;

import talnotra.GsonFeeInstallmentBean;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.torvanex.R;

import common.Common;

import databases.ItemDAOFeeRecieptDetails;
import databases.ItemDAOFeeRegisterWiseSummary;
import databases.ItemDAOFeeSummary;
import databases.ItemDAOUserYearDropDown;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import menu.fees.FeeSummary;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleFeeSummary implements DownloadUtility {
    Context context;
    /**
     * When true, summary parsing reads the bus-fee fields instead of the general fee fields; the
     * flag is also handed to the summary adapter.
     */
    public boolean IsBusFee;
    /**
     * All three tasks set their adapter on this one view, so whichever task finishes last decides
     * what it shows.
     */
    public ListView lv;
    /**
     * Emptied and refilled on each successful summary parse; the summary adapter is built directly
     * on it.
     */
    ArrayList<FeeSummaryBean> feeList = new ArrayList<>();
    /**
     * Put into the query string of every task. setStudenMainId sets it, and receipt parsing
     * overwrites it.
     */
    String StudentMainId;
    /**
     * Year choices loaded by fillYearInSpinner; getSpToYearId reads it, so it stays null until
     * that method has run.
     */
    public ArrayList<UserYearDropDown> list;
    /**
     * Filled by onComplete, which also clears it at the start of every callback.
     */
    public ArrayList<GsonFeeInstallmentBean> installmentList = new ArrayList<>();
    /**
     * Must be set before fillYearInSpinner, which fills it and attaches the listener.
     */
    public Spinner sp;
    public ModuleFeeSummary(Context context)
    {
        this.context=context;
        Common.setURL(context);
    }

    public void loadFeeSummary()
    {
        ConnectionDetector detector = new ConnectionDetector(context);
        // When offline nothing runs, no dialog appears and lv keeps its previous adapter.
        if(detector.isConnectingToInternet()) {
            new LoadFeeSummary().execute();
        }
    }

    /**
     * Caches the selected student's id as text for building URLs; it becomes "0" when no id has
     * been saved.
     */
    public void setStudenMainId()
    {
        SharedPreferences sp=context.getSharedPreferences("students",Context.MODE_PRIVATE);
        int index = sp.getInt("SelectedStudentIndex",0);
        StudentMainId=""+sp.getLong("SelectedStudentMainId",0);
    }
    /**
     * Reads the id fresh from preferences on every call, so receipt parsing's overwrite of
     * StudentMainId does not affect it.
     */
    public long getStudenMainId()
    {
        SharedPreferences sp=context.getSharedPreferences("students",Context.MODE_PRIVATE);
        int index = sp.getInt("SelectedStudentIndex",0);
        return sp.getLong("SelectedStudentMainId",0);
    }

    public void loadRegisterWiseFeeSummary()
    {
        ConnectionDetector detector = new ConnectionDetector(context);
        if(detector.isConnectingToInternet()) {
            new LoadFeeRegisterSummary().execute();
        }
    }

    /**
     * Maps a year id to its position in list and returns 0, the first spinner item, when nothing
     * matches. For example, with years 5 and 7, id 7 gives 1 and id 9 gives 0.
     */
    public int getSpToYearId(int id)
    {
        for(int i=0;i<list.size();i++)
        {
            if(id==list.get(i).YearId)
                return i;
        }

        return 0;
    }



    public void loadFeeReciept()
    {
        ConnectionDetector detector = new ConnectionDetector(context);
        if(detector.isConnectingToInternet()) {
            new LoadFeeRecipet().execute();
        }
    }

    public void fillYearInSpinner(int instituteid, int userid)
    {

            // Spinner labels are added in list order, so spinner position i is list entry i;
            // getSpToYearId depends on this.
            list = new ItemDAOUserYearDropDown(context).getRecord(userid);
            ArrayList<String> values = new ArrayList<>();
            for(int k=0;k<list.size();k++)
                values.add(list.get(k).DisplayYear);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_spinner,androidx.media.R.id.text, values);
            sp.setAdapter(adapter);
            sp.setOnItemSelectedListener(((AdapterView.OnItemSelectedListener)context));
            // Starts on the institute's saved year. Changing the selection can call the context's
            // item-selected listener.
            sp.setSelection(getSpToYearId(Common.getInstitutePrefernce(context).getInt("YearId",0)));


    }

    /**
     * Requests installments for the given year and the currently selected student; tag 1 is the
     * one onComplete handles.
     */
    public void loadFeeInstallment(int yearid)
    {

        Common.setURL(context);
        new AsyncUtilities(context,false,Common.url+"GetFeeInstallmentReport?"+"InstituteId="+Common
        .getInstituteId(context)+"&Yearid="+yearid+"&StudentMainid="+Common.getSelectedStudenMainId(context),"",1,this).execute();
    }


    @Override
    public void onComplete(String url, int tag, int statusID) {

        // Cleared before tag and status are checked, so a failed or unrelated reply also leaves it
        // empty.
        installmentList.clear();

        if(tag==1 && statusID==200)
        {
            try {

                // url holds the response body, parsed as an array of installment rows.
                JSONArray array = new JSONArray(url);
                float totalpaid=0;
                float maxAmount=0;

                // highest payable amount is the total the pending balance is counted from
                try {
                    // A row whose PayableAmount is missing or not numeric ends this scan, keeping
                    // the largest value found so far.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String payableAmount =jsonObject.getString("PayableAmount");
                        if(Float.parseFloat(payableAmount)>maxAmount)
                            maxAmount=Float.parseFloat(payableAmount);
                    }
                }catch (Exception e){}

                // Each row is turned into a bean by Gson, reading through a UTF-8 byte stream of
                // that row's JSON.
                for(int i=0;i<array.length();i++)
                {
                    JSONObject jsonObject = array.getJSONObject(i);
                    Gson gson = new Gson();
                    ByteArrayInputStream reader1=null;
                    try {
                        reader1  =new ByteArrayInputStream( jsonObject.toString().getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    InputStreamReader  reader =null;
                    try{
                          reader = new InputStreamReader(reader1, "UtF-8");
                    }catch (UnsupportedEncodingException e){
                        e.printStackTrace();
                    }
                    JsonReader jsonReader = new JsonReader(reader);

                    // Gson reads the InputStreamReader directly; jsonReader wraps the same reader
                    // and is only closed afterwards.
                    GsonFeeInstallmentBean installmentBean =  gson.fromJson(reader,GsonFeeInstallmentBean.class);

                    // PendingAmount is a running balance, the largest payable minus the total paid
                    // so far. Example: payables of 1000 and paid amounts of 300 then 200 give
                    // pending values of 700 then 500. A row whose PaidAmount does not parse keeps
                    // the PendingAmount Gson gave it, and the running total does not change.
                    try
                    {
                        totalpaid +=Float.parseFloat(installmentBean.PaidAmount);
                        installmentBean.PendingAmount=""+(maxAmount-totalpaid);
                    }catch
                            (Exception e){}
                    jsonReader.close();
                    installmentList.add(installmentBean);

                }
                ((DownloadUtility)context).onComplete("Ok",tag,statusID);

            } catch (Exception e) {
                // Any failure here skips notifying the context, so installmentList may be left
                // partly filled.
                e.printStackTrace();
            }
        }
    }


    //------------------------------Task

    class LoadFeeSummary extends AsyncTask<Void,Void,String>
    {
        ProgressDialog pd =new ProgressDialog(context);
        private ACProgressFlower dialog;
        private String conString;
        private int InstituteId;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading...");
            dialog=new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            // Touching outside the dialog cancels it, and that cancels the task with interruption.
            // A cancelled AsyncTask skips onPostExecute, so the list is not refreshed.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    LoadFeeSummary.this.cancel(true);
                }
            });
            dialog.show();
            // The connection string and institute id are read here, on the UI thread, before the
            // background step uses them.
            conString = Common.getConString(context);
            SharedPreferences sp = context.getSharedPreferences("IY",Context.MODE_PRIVATE);
            InstituteId = sp.getInt("InstituteId",0);

        }
        @Override
        protected String doInBackground(Void... voids) {

            String url=null;
            String result=null;
            try
            {Common.setURL(context);
                // Query carries the institute, the cached StudentMainId, the saved year and the
                // connection string.
                url=""+Common.url+"GetFeeSummary?InstituteId="+InstituteId+"&StudentMainId="+StudentMainId+"&AcademicYearId="+Common.getInstitutePrefernce(context).getInt("YearId",0)+"&connectionString="+conString;
                GetServerData getData = new GetServerData();
                // On any failure result stays null. A null result cannot parse as an array, so
                // feeList and the table keep their previous contents.
                result = getData.downloadUrl(url);
            }catch (Exception e)
            {}
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            new AlertDialog.Builder(context).setMessage(""+s);
            // Parsing must come first because setAdapter builds the adapter from feeList.
            parseFeeSummary(s);
            setAdapter();
            dialog.dismiss();
        }

        /**
         * Builds the adapter straight from the in-memory feeList rather than reading the table
         * back.
         */
        private void setAdapter()
        {
            ItemDAOFeeSummary itemDAOFeeSummary = new ItemDAOFeeSummary(context);


            FeeSummaryAdapter adapter = new FeeSummaryAdapter(context,1,feeList);
            adapter.IsBusFee=IsBusFee;
            lv.setAdapter(adapter);
        }


        /**
         * feeList is cleared as soon as the array parses, but the table is cleared only when the
         * first row is reached. So an empty array empties the list and keeps the stored rows. A
         * missing required key ends the loop, leaving the rows before it in both the list and the
         * table.
         */
        private void parseFeeSummary(String s)
        {
            try {
                JSONArray jsonArray = new JSONArray(s);
                feeList.clear();
                for (int i=0;i<jsonArray.length();i++)
                {

                    if(i==0)
                    {
                        ItemDAOFeeSummary summaryDAO = new ItemDAOFeeSummary(context);
                        summaryDAO.deleteRecord();
                    }

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int acedemicyearId = jsonObject.getInt("AcademicYearId");
                    int studentId = jsonObject.getInt("StudentId");


                    String studentname = jsonObject.getString("StudentName");
                    if(i==0){
                        FeeSummary feeSummaryActivity = ((FeeSummary)context);
                    }
                    String totalPayable,totalPaidAmount,totalShowRefundable,concession,totalRefundAmount,pendingAmount,lateFee="",busLateFee="";
                    String busPayablewithLateFee="";
                    // General fees use PayableAmount, PaidAmount and Pending; bus fees use the
                    // Bus-prefixed fields and set no refund amount. Late-fee keys are optional, so
                    // a missing key leaves them empty instead of dropping the row.
                    if(!IsBusFee)
                    {
                        totalShowRefundable = jsonObject.getString("RefundableAmount");
                        totalPayable = jsonObject.getString("PayableAmount");
                        totalPaidAmount = jsonObject.getString("PaidAmount");
                        concession = jsonObject.getString("ConcessionAmount");
                        totalRefundAmount = jsonObject.getString("RefundAmount");
                        pendingAmount = jsonObject.getString("Pending");
                        try
                        {
                            lateFee = jsonObject.getString("LateFee");
                        }catch (Exception e){lateFee="";}
                    }
                    else
                    {
                        totalShowRefundable=jsonObject.getString("RefundableAmount");
                        totalPayable = jsonObject.getString("BusPayableAmount");
                        totalPaidAmount = jsonObject.getString("BusPaidAmount");
                        concession = jsonObject.getString("ConcessionAmount");
                        totalRefundAmount="";
                        pendingAmount = jsonObject.getString("BusPendingAmount");
                        try
                        {
                            busLateFee=jsonObject.getString("BusLateFee");
                            busPayablewithLateFee=jsonObject.getString("BusPayablewithLateFee");
                        }catch (Exception e){totalRefundAmount="";busPayablewithLateFee="";}
                    }

                    String academicyear = jsonObject.getString("AcademicYear");
                    FeeSummaryBean bean = new FeeSummaryBean(acedemicyearId, studentId, studentname,
                            totalShowRefundable ,totalPayable, totalPaidAmount, concession, totalRefundAmount, pendingAmount,
                            academicyear);
                    bean.BusLateFee=busLateFee;
                    bean.LateFee=lateFee;
                    bean.BusPayablewithLateFee=busPayablewithLateFee;
                    feeList.add(bean);
                    ItemDAOFeeSummary itemDAOFeeSummary = new ItemDAOFeeSummary(context);
                    // Each row is also written to the local summary table, in addition to feeList.
                    itemDAOFeeSummary.insertRecord(bean);

                }
            }catch (Exception e){}
        }
    }

    //------------------------------Task


    class LoadFeeRegisterSummary extends AsyncTask<Void,Void,String>
    {
        ProgressDialog pd =new ProgressDialog(context);
        private ACProgressFlower dialog;
        private String conString;
        private int InstituteId;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading...");
            dialog=new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    LoadFeeRegisterSummary.this.cancel(true);
                }
            });
            dialog.show();
            conString = Common.getConString(context);
            SharedPreferences sp = context.getSharedPreferences("IY",Context.MODE_PRIVATE);
            InstituteId = sp.getInt("InstituteId",0);

        }
        @Override
        protected String doInBackground(Void... voids) {

            String url=null;
            String result=null;
            try
            {

            Common.setURL(context);
            // Same query shape as the summary request, sent to the register-wise endpoint.
            url=""+Common.url+"GetRegisterWiseSummary?InstituteId="+InstituteId+"&StudentMainId="+StudentMainId+"&AcademicYearId="+Common.getInstitutePrefernce(context).getInt("YearId",0)+"&connectionString="+conString;
            GetServerData getData = new GetServerData();
            result = getData.downloadUrl(url);
            }catch (Exception e)
            {}
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            new AlertDialog.Builder(context).setMessage(""+s);
            // Parse first, because setAdapter reads rows back from the local table rather than
            // from the reply.
            parseRegisterwiseFeeSummary(s);
            setAdapter();
            dialog.dismiss();
        }

        private void setAdapter()
        {

            ItemDAOFeeRegisterWiseSummary itemDAOFeeSummary = new ItemDAOFeeRegisterWiseSummary(context);
            // StudentMainId must hold a number here, since it is parsed outside any catch; rows
            // are picked by that student and the saved year.
            ArrayList<FeeRegisterwiseBean> lst = itemDAOFeeSummary.getFeeSummaryList(Integer.parseInt(StudentMainId)
            ,Common.getInstitutePrefernce(context).getInt("YearId",0) );

            FeeRegisterwiseAdapter adapter = new FeeRegisterwiseAdapter(context,1,lst);
            lv.setAdapter(adapter);
        }


        /**
         * Each outer item is a year holding a "feesPaiding" array, and each inner row becomes one
         * stored record tagged with that year. The table is cleared only when the first year
         * arrives, so an empty reply keeps the old rows. A failure shows an alert with the
         * exception message, and rows inserted before it stay stored.
         */
        private void parseRegisterwiseFeeSummary(String s)
        {
            try {
                JSONArray jsonArray = new JSONArray(s);


                for (int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int yearid = jsonObject.getInt("YearId");
                    // YearId is read before the delete, so a first item without YearId fails
                    // before anything is cleared.
                    if(i==0)
                    {
                        ItemDAOFeeRegisterWiseSummary summaryDAO = new ItemDAOFeeRegisterWiseSummary(context);
                        summaryDAO.deleteRecord();
                    }
                    JSONArray feepAiding= jsonObject.getJSONArray("feesPaiding");

                    for(int j=0;j<feepAiding.length();j++)
                    {
                        JSONObject feePaidingjson = feepAiding.getJSONObject(j);
                        int studentId = feePaidingjson.getInt("StudentId");
                        String FeeRegisterId = feePaidingjson.getString("FeeRegisterId");
                        String FeeRegisterName = feePaidingjson.getString("FeeRegisterName");
                        String StudentName = feePaidingjson.getString("StudentName");

                        if(j==0){
                            FeeSummary feeSummaryActivity = ((FeeSummary)context);
                        }

                        String RefundableAmount = feePaidingjson.getString("RefundableAmount");
                        String PayableAmount = feePaidingjson.getString("PayableAmount");
                        String PaidAmount = feePaidingjson.getString("PaidAmount");
                        String ConcessionAmount = feePaidingjson.getString("ConcessionAmount");
                        String RefundAmount = feePaidingjson.getString("RefundAmount");
                        String Pending = feePaidingjson.getString("Pending");
                        FeeRegisterwiseBean registerwiseBean = new FeeRegisterwiseBean(yearid,studentId,FeeRegisterId,
                                FeeRegisterName,StudentName, RefundableAmount,PayableAmount,PaidAmount,ConcessionAmount,RefundAmount,
                                Pending);

                        ItemDAOFeeRegisterWiseSummary  itemDAOFeeRegisterWiseSummary = new ItemDAOFeeRegisterWiseSummary(context);
                        itemDAOFeeRegisterWiseSummary.insertRecord(registerwiseBean);

                    }

                }
            }catch (Exception e){

                AlertDialog.Builder b = new AlertDialog.Builder(context);
                b.setTitle("Errror");
                b.setMessage(e.getMessage());
                b.show();
            }
        }
    }



    //------------------------------Task


    class LoadFeeRecipet extends AsyncTask<Void,Void,String>
    {
        ProgressDialog pd =new ProgressDialog(context);
        private ACProgressFlower dialog;
        private String conString;
        private int InstituteId;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading...");
            dialog=new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    LoadFeeRecipet.this.cancel(true);
                }
            });
            dialog.show();
            conString = Common.getConString(context);
            SharedPreferences sp = context.getSharedPreferences("IY",Context.MODE_PRIVATE);
            InstituteId = sp.getInt("InstituteId",0);

        }
        @Override
        protected String doInBackground(Void... voids) {

            String url=null;
            String result=null;
            try
            {

                Common.setURL(context);
                url=""+Common.url+"GetRecieptDetails?InstituteId="+InstituteId+"&StudentMainId="+StudentMainId+"&AcademicYearId="+Common.getInstitutePrefernce(context).getInt("YearId",0)+"&connectionString="+conString;
                GetServerData getData = new GetServerData();
                result = getData.downloadUrl(url);
            }catch (Exception e)
            {}
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            new AlertDialog.Builder(context).setMessage(""+s);
            parseFeeReciept(s);
            setAdapter();
            dialog.dismiss();
        }

        /**
         * Selects rows by the student id in preferences rather than the StudentMainId field. Any
         * failure leaves lv with its previous adapter.
         */
        private void setAdapter()
        {
            try {
                ItemDAOFeeRecieptDetails itemDAOFeeSummary = new ItemDAOFeeRecieptDetails(context);
                ArrayList<FeeRecipetBean> lst = itemDAOFeeSummary.getFeeSummaryList(getStudenMainId(),
                        Common.getInstitutePrefernce(context).getInt("YearId",0));

                FeeReieptAdapter adapter = new FeeReieptAdapter(context,1,lst);
                lv.setAdapter(adapter);
            }catch (Exception e){}
        }


        /**
         * Same nesting as the register-wise parse, with rows under "recipetList". A ReceiptDate
         * that is not a number once stripped throws, which ends the parse with earlier rows
         * already stored; failures are only logged.
         */
        private void parseFeeReciept(String s)
        {
            try {
                JSONArray jsonArray = new JSONArray(s);


                for (int i=0;i<jsonArray.length();i++)
                {
                    if(i==0)
                    {
                        ItemDAOFeeRecieptDetails summaryDAO = new ItemDAOFeeRecieptDetails(context);
                        summaryDAO.deleteRecord();
                    }

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int yearid = jsonObject.getInt("YearId");
                    JSONArray feepAiding= jsonObject.getJSONArray("recipetList");

                    for(int j=0;j<feepAiding.length();j++)
                    {
                        JSONObject feePaidingjson = feepAiding.getJSONObject(j);
                        // Overwrites the shared StudentMainId with each receipt's own student id,
                        // so later task URLs use the id from the last parsed receipt.
                        StudentMainId = ""+feePaidingjson.getInt("StudentMainId");
                        String PayableAmount = feePaidingjson.getString("PayableAmount");

                        // strips the "/Date(...)/" wrapper down to the millisecond value
                        long ReceiptDate = Long.parseLong(feePaidingjson.getString("ReceiptDate")
                                .replace("\\","").replace("/","")
                                .replace("Date","").replace("(","")
                                .replace(")",""));
                        String PaidAmount = feePaidingjson.getString("PaidAmount");
                        String FeeRegisterName = feePaidingjson.getString("FeeRegisterName");
                        String FeeRegisterId = feePaidingjson.getString("FeeRegisterId");
                        String ReceiptNo = feePaidingjson.getString("ReceiptNo");
                        String ReceiptId = feePaidingjson.getString("ReceiptId");
                        String TransactionType = feePaidingjson.getString("TransactionType");
                        String PartyName = feePaidingjson.getString("PartyName");

                        if(j==0){
                            FeeSummary feeSummaryActivity = ((FeeSummary)context);

                        }

                        // Each receipt is stored with its student id and the year of its outer
                        // item, the two values setAdapter filters on.
                        FeeRecipetBean recipetBean = new FeeRecipetBean(Integer.parseInt(StudentMainId),ReceiptDate,
                                PayableAmount,PaidAmount,FeeRegisterName,FeeRegisterId, ReceiptNo, ReceiptId,TransactionType,
                                PartyName,yearid);

                        ItemDAOFeeRecieptDetails   itemDAOFeeRecieptDetails = new ItemDAOFeeRecieptDetails(context);
                        itemDAOFeeRecieptDetails.insertRecord(recipetBean);

                    }

                }
            }catch (Exception e){
                // Errors are only logged here; no message is shown to the user.
                Log.d("RRR 1",""+e.getMessage());
            }
        }

    }

}
