/*
 * Loads and shows the current customer's favourite companies in a list with sticky headers, beside
 * a navigation drawer and a row of side and footer buttons. onCreate builds the list and drawer
 * and starts the request through FavList. It then sets the title from the intent extras and binds
 * the buttons in init. MyAsyncTask runs HttpPostData off the main thread, which leaves the raw
 * response in m_RetVal. onPostExecute then calls dataset_favlist on the UI thread to parse that
 * text into row maps for the adapter. AsyncTask runs onPostExecute only after doInBackground
 * returns, so the response field is always fully written before it is parsed.
 */
package com.cysavan.food;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;
import com.cysavan.food.network.DebugLog;
import com.cysavan.food.network.Protocol;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FavListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener, StickyListHeadersListView.OnStickyHeaderChangedListener {

    /**
     * When true, onStickyHeaderOffsetChanged fades the sticky header as it is pushed away. When
     * false, the header keeps the alpha it was last given.
     */
    private boolean fadeHeader = true;

    String[] CompanyName;
    String[] Coid;

    private Toast toast;
    /**
     * Raw response body of the last request. It is reset to "" when a request starts and set only
     * after the whole body has been read, so a failed request leaves it "". Parsing "" then throws
     * a JSONException, which dataset_favlist catches, and the list is left as it was.
     */
    public String m_RetVal = "";
    public String myResult = "";

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private StickyHeaderGridLayoutManager mLayoutManager;
    private StickyListHeadersListView stickyList;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout refreshLayout;

    private Button btn_side_menu1,btn_side_menu2,btn_side_menu3,btn_side_menu4,btn_login,btn_footer1,btn_footer2;
    private ImageView btn_Map,btn_PointUse;

    private ListHeadAdapter mAdapter;

    JSONObject normallink;
    JSONArray arrnormallink;

    private List<HashMap<String, String>> OrderinfoList = null;
    HashMap<String, String> m_RowData = null;

    int m_CompanyList_Type = 0;
    int m_MenuCategory = 0;
    int MenuNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companylist);

        Intent intent = getIntent();

        refreshLayout = findViewById(R.id.refresh_layout);

        mAdapter = new ListHeadAdapter(this);
        stickyList = findViewById(R.id.companyulist);
        stickyList.setAdapter(mAdapter);

        stickyList.setOnItemClickListener(this);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        stickyList.setEmptyView(findViewById(R.id.empty));

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Both extras default to 0 when the intent does not carry them.
        MenuNum = intent.getIntExtra("MenuNum",0);
        int MenuNum_section = intent.getIntExtra("MenuNum_section",0);

        // Only starts the request: rows reach the adapter later, in MyAsyncTask.onPostExecute,
        // after onCreate has returned.
        FavList();

        //타이틀명 가져오기
        String[] menu_Array = getResources().getStringArray(R.array.list_main_icon_name);

        // Each section maps to a different slice of list_main_icon_name. Section 1 uses MenuNum
        // 1 → index 0, section 2 adds 17, and section 3 adds 27. In section 1 a missing MenuNum
        // defaults to 0, giving index -1, which throws. Any other section leaves the title
        // unchanged.
        if(MenuNum_section==1){
            setTitle(menu_Array[MenuNum - 1]);
        }else if(MenuNum_section==2){
            setTitle(menu_Array[MenuNum + 17]);
        }else if(MenuNum_section==3){
            setTitle(menu_Array[MenuNum + 27]);
        }

        m_MenuCategory = MenuNum;

        init();
    }

    public void init(){

        btn_login = findViewById(R.id.btn_login);
        btn_side_menu1 = findViewById(R.id.btn_side_menu1);
        btn_side_menu2 = findViewById(R.id.btn_side_menu2);
        btn_side_menu3 = findViewById(R.id.btn_side_menu3);
        btn_side_menu4 = findViewById(R.id.btn_side_menu4);
        btn_footer1 = findViewById(R.id.btn_footer1);
        btn_footer2 = findViewById(R.id.btn_footer2);

        btn_login.setOnClickListener(buttonListener);
        btn_side_menu1.setOnClickListener(buttonListener);
        btn_side_menu2.setOnClickListener(buttonListener);
        btn_side_menu3.setOnClickListener(buttonListener);
        btn_side_menu4.setOnClickListener(buttonListener);

        btn_footer1.setOnClickListener(buttonListener);
        btn_footer2.setOnClickListener(buttonListener);
    }

    private void FavList() {
        // MyAsyncTask is an inner class, so it is created through the activity instance. The
        // argument is a form-encoded query holding the favourite-list command and the customer ID
        // taken from Member.
        FavListActivity.this.new MyAsyncTask().execute("SCOMMAND=" + Protocol.TS_CMD_FAV_LIST+ "&_CustomerID="+Member.m_CustomerID);
        try {
            // Blocks the calling thread for 100 ms. The task runs on its own and is not waited
            // for.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    View.OnClickListener buttonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // All four side-menu buttons and the login button go to the same LogIn call on
            // MainActivity.mContext. The cast throws a ClassCastException unless that context is a
            // MainActivity. Both footer buttons only show a toast.
            switch (v.getId()) {
                case R.id.btn_side_menu1:
                case R.id.btn_side_menu2:
                case R.id.btn_side_menu3:
                case R.id.btn_side_menu4:
                case R.id.btn_login:
                    ((MainActivity)MainActivity.mContext).LogIn();
                    break;
                case R.id.btn_footer1:
                case R.id.btn_footer2:
                    Toast.makeText(FavListActivity.this, "기능구현중", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the drawer toggle so its icon state follows rotation and
        // similar changes.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toggle handles the home/drawer icon first. Any other item falls through to the
        // default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume(){
        super.onResume();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(this, "Item " + position + " clicked!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        return false;
    }

    @Override
    public void onHeaderClick(final StickyListHeadersListView l, final View header, final int itemPosition, final long headerId, final boolean currentlySticky) {
        Toast.makeText(this, "Header " + headerId + " currentlySticky ? " + currentlySticky, Toast.LENGTH_SHORT).show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onStickyHeaderOffsetChanged(final StickyListHeadersListView l, final View header, final int offset) {
        if (fadeHeader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Alpha is one minus the share of the header's height that has been pushed. For a
            // 100-pixel header at offset 25 this gives 1 - 0.25 = 0.75, and at offset 100 it gives
            // 0.
            header.setAlpha(1- (float) offset / header.getMeasuredHeight());
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onStickyHeaderChanged(final StickyListHeadersListView l, final View header, final int itemPosition, final long headerId) {
        // Restores full opacity when a different header becomes sticky, so the fade of the
        // previous header does not carry over.
        header.setAlpha(1);
    }

    public void showList() {
        // Shows a pick list built from list_item_select and passes the chosen position to
        // ListItemSelect, whose body is empty.
        new MaterialDialog.Builder(this)
                .title("선택해주세요!")
                .items(R.array.list_item_select)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        ListItemSelect(position);
                    }
                })
                .show();
    }

    public  void ListItemSelect(int arg2) {
    }

    private void showToast(final String msg) {
        // Cancels the toast still showing, so a new message replaces it instead of queueing behind
        // it.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The result travels through activity fields rather than the return value, so doInBackground
     * returns null and onPostExecute receives null.
     */
    public class MyAsyncTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... o) {
            HttpPostData(o[0]);
            return null;
        }

        @Override
        protected void onPreExecute() {

            DebugLog.err("ERROR111111 : ");

            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread once HttpPostData has finished, so the adapter is only changed
            // on the main thread.
            dataset_favlist();
            super.onPostExecute(result);
        }

    }

    public void HttpPostData(String data) {
        try {
            m_RetVal = "";
            myResult = "";

            // Every command goes to the single Protocol.CMD_SERVER address. The command and its
            // parameters travel in the request body.
            URL url = new URL(Protocol.CMD_SERVER);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setDefaultUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("GET");

            // Writes the query string as the UTF-8 request body before the response is read.
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "utf-8"));
            writer.write(data);
            writer.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            StringBuilder builder = new StringBuilder();
            String str;

            // Each line is appended with "\n", so the stored text ends with a newline, which JSON
            // parsing accepts as trailing whitespace.
            while ((str = reader.readLine()) != null) {
                builder.append(str + "\n");
            }

            m_RetVal = builder.toString();
            myResult = builder.toString();

        } catch (IOException e) {
            // Failures are only printed, so both result fields stay "" for this request.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dataset_favlist() {
        try {
            // Expects a top-level object whose "jsondata" key holds the array of companies.
            normallink = new JSONObject(m_RetVal);
            arrnormallink = normallink.getJSONArray("jsondata");
            CompanyName = new String[normallink.length()];
            Coid = new String[normallink.length()];

            // Every element must have all six keys. getString throws on a missing key, which ends
            // the loop, but rows added before that point stay in the adapter.
            for(int i = 0; i < arrnormallink.length(); i++){

                JSONObject jsonobject = arrnormallink.getJSONObject(i);
                String CoName = jsonobject.getString("CoName");
                String CoTel = jsonobject.getString("CoTel");
                String Remark = jsonobject.getString("Remark");
                String PX = jsonobject.getString("PX");
                String PY = jsonobject.getString("PY");
                String CoID = jsonobject.getString("CoID");

                // A new map is made for every row; reusing one map would hand the adapter the same
                // object for every row.
                m_RowData = new HashMap<String, String>();

                m_RowData.put("CoName", CoName);
                m_RowData.put("CoTel", CoTel);
                m_RowData.put("Remark", Remark);
                // All rows get the same fixed category label.
                m_RowData.put("category","등록업체");
                m_RowData.put("PX", PX);
                m_RowData.put("PY", PY);
                m_RowData.put("CoID", CoID);

                mAdapter.addItem(m_RowData);
            }

            mAdapter.clear();
            mAdapter.restore();
            // Tells the list its data is no longer valid, so it rebuilds its views from the
            // adapter.
            mAdapter.notifyDataSetInvalidated();

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
