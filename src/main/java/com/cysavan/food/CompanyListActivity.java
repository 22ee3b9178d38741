/*
 * Shows a sticky-header list of shops for the category picked on the previous screen. onCreate
 * reads the "MenuNum" extra and starts a background request for power-link shops. When that task
 * ends, onPostExecute parses the reply and starts a second request for normal shops; when that one
 * ends, both JSON arrays are merged into the adapter. The two requests share m_RetVal and
 * m_CompanyList_Type, and the second starts only after the first reply has been parsed. Tapping a
 * shop stores its phone and ID in Member and opens MenuListActivity; the drawer and footer buttons
 * either call MainActivity's login or show a toast.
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
import android.widget.LinearLayout;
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

/**
 * The activity is its own listener for row clicks, long clicks, header clicks and sticky-header
 * movement on the shop list.
 */
public class CompanyListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener, StickyListHeadersListView.OnStickyHeaderChangedListener {
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ImageView btn_Map;
    private ImageView btn_PointUse;

    private Button btn_login;
    private Button btn_side_menu1;    private Button btn_side_menu2;    private Button btn_side_menu3;    private Button btn_side_menu4;

    private Button btn_footer1; private Button btn_footer2;

    /**
     * Parsed reply of the power-link request; its "jsondata" array becomes arrpowerlink.
     */
    public JSONObject powerlink;
    private SwipeRefreshLayout refreshLayout;
    private StickyListHeadersListView stickyList;
    private ListHeadAdapter mAdapter;
    /**
     * Raw text of the latest HTTP reply. HttpPostData writes it on the background thread and the
     * dataset_ methods read it in onPostExecute. It is reset to empty before each request, so a
     * failed request leaves it empty and the JSON parse that follows throws.
     */
    public String m_RetVal = "";
    public String myResult = "";
    private List<HashMap<String, String>> OrderinfoList = null;
    JSONArray arrpowerlink = new JSONArray(); // stays empty when the power-link reply can't be read
    JSONArray arrnormallink;
    HashMap<String, String> m_RowData = null;
    /**
     * Marks which request is in flight, 0 for power links and 1 for normal links; onPostExecute
     * branches on it.
     */
    int m_CompanyList_Type = 0;
    /**
     * The 1-based category sent as the "category" parameter.
     */
    int m_MenuCategory = 0;

    JSONObject normallink;
    String[] CompanyName;
    String[] Coid;
    int MenuNum = 0;
    private StickyHeaderGridLayoutManager mLayoutManager;
    private RecyclerView mRecycler;
    private LinearLayout ll_menubtn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companylist);
        Intent intent = getIntent();
        ll_menubtn = findViewById(R.id.ll_menubtn);
        // The menu button row stays hidden on this screen.
        ll_menubtn.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.refresh_layout);
        mAdapter= new ListHeadAdapter(CompanyListActivity.this);

        stickyList = findViewById(R.id.companyulist);
        stickyList.setAdapter(mAdapter);
        stickyList.setOnItemClickListener(this);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        // The header view takes list position 0, so every shop row's position is one past its
        // adapter index.
        stickyList.addHeaderView(getLayoutInflater().inflate(R.layout.company_list_header, null));
        // Shown in place of the list while the adapter has no rows.
        stickyList.setEmptyView(findViewById(R.id.empty));
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);


        mDrawerLayout= findViewById(R.id.drawer_layout);

        // Ties the action bar's home button to opening and closing the drawer.
        mDrawerToggle=new ActionBarDrawerToggle(this,mDrawerLayout,R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        stickyList.setStickyHeaderTopOffset(-20);

        // A missing extra defaults to 0. For example, extra 0 gives MenuNum 1, which is sent as
        // category "1", and the title comes from list_main_icon_name[0].
        MenuNum = intent.getIntExtra("MenuNum",0)+1;
        CompanyList_PowerLink(Integer.toString(MenuNum));
        setTitle(getResources().getStringArray(R.array.list_main_icon_name)[MenuNum-1]);
        // Saved so the second request, made later from onPostExecute, reuses the same category.
        m_MenuCategory = MenuNum;
        init();
    }

    public void init()
    {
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

    View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_login:
                case R.id.btn_side_menu1:
                case R.id.btn_side_menu2:
                case R.id.btn_side_menu3:
                case R.id.btn_side_menu4:
                    ((MainActivity) MainActivity.mContext).LogIn();
                    break;
                case R.id.btn_footer1:
                case R.id.btn_footer2:
                    // Both footer buttons show the same fixed long toast.
                    Toast.makeText(CompanyListActivity.this,"기능구현중", Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };

    /**
     * Sets the type to 0 before starting the task, so onPostExecute knows to parse power links.
     * The task builds the body as a form-encoded query. The calling thread then sleeps one second;
     * the result still arrives through onPostExecute, not here.
     */
    private void CompanyList_PowerLink(String MenuNum) {
        m_CompanyList_Type=0;
        MyAsyncTask asynTask = new MyAsyncTask();
        asynTask.execute("SCOMMAND=" + Protocol.TS_CMD_COMPANY_LIST_POWER + "&category=" +MenuNum);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return;
    }


    /**
     * Called from onPostExecute on the main thread once the power links are parsed; type 1 makes
     * the next onPostExecute fill the list.
     */
    private void CompanyList_NormalLink(String MenuNum) {
        m_CompanyList_Type=1;
        MyAsyncTask asynTask = new MyAsyncTask();
        asynTask.execute("SCOMMAND=" + Protocol.TS_CMD_COMPANY_LIST_NORMAL+"&category=" +MenuNum);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * doInBackground runs HttpPostData off the main thread. onPostExecute then runs on the main
     * thread and parses m_RetVal according to m_CompanyList_Type.
     */
    public class MyAsyncTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... strings) {
            HttpPostData(strings[0]);
            // The result value is not read by onPostExecute.
            return null;
        }
        @Override
        protected void onPreExecute() {
            // Logs at error level each time a task starts.
            DebugLog.err("ERROR111111 : ");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // After the power links are loaded, the normal links are requested next
            if( m_CompanyList_Type == 0) {
                // This parse must finish before the next request starts, because HttpPostData
                // clears m_RetVal at the start of every request.
                dataset_powerlink();
                CompanyList_NormalLink(Integer.toString(m_MenuCategory));
            } else if(m_CompanyList_Type == 1) {
                dataset_normallink();
            }

            super.onPostExecute(integer);
        }
    }




    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes to the toggle so its indicator stays correct.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes home-button taps to open or close the drawer; all other items go to
        // the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list's header view, not a shop
        if (position == 0)
            return;
        Intent intent = new Intent(CompanyListActivity.this, MenuListActivity.class);
        intent.putExtra("MenuNum",position);
        // The phone and CoID are stored in static Member fields before MenuListActivity starts.
        Member.m_SelectCompanyTel = mAdapter.listViewItemList.get(position - 1).getHsdata().get("CoTel");
        Member.m_SelectCompanyCoID = mAdapter.listViewItemList.get(position - 1).getHsdata().get("CoID");
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        // Shows the header id and whether the header is currently sticky.
        Toast.makeText(this, "Header " + headerId + " currentlySticky ? " + currentlySticky, Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns the fade effect in onStickyHeaderOffsetChanged on or off.
     */
    private boolean fadeHeader = true;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
        if (fadeHeader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Fades the header in proportion to how far it has been pushed; for example, an offset
            // of 25 on a header 100 high gives alpha 0.75. Alpha needs Honeycomb or later, hence
            // the version check.
            header.setAlpha(1 - (float) offset / header.getMeasuredHeight());
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        // Restores full opacity when a new header becomes sticky, undoing any fade left from the
        // previous one.
        header.setAlpha(1);
    }

    /**
     * Opens a chooser built from list_item_select and passes the chosen index to ListItemSelect.
     */
    public void showList() {
        new MaterialDialog.Builder(this)
                .title("선택해주세요!")
                .items(R.array.list_item_select)
                .itemsCallback((dialog, view, which, text) -> {
                    ListItemSelect(which);
                })
                .show();
    }

    public void ListItemSelect(int which)
    {

    }

    /**
     * Holds the last toast so that showToast can cancel one still on screen before showing the
     * next, instead of queueing them.
     */
    private Toast toast;
    private void showToast(String text) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Writes data as the UTF-8 request body to Protocol.CMD_SERVER, then reads the whole reply
     * line by line. Both result fields are set only after the full reply is read, so any exception
     * is printed and leaves them empty from the reset at the top.
     */
    public void HttpPostData( String data) {
        try {
            m_RetVal = "";
            myResult = "";

            //Creat a url that were targeting
            URL url = new URL(Protocol.CMD_SERVER);

            //Open Connection
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            //Some server recognize the request as POST eventhough we set following :
            conn.setDefaultUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("GET");

            //Send request
            PrintWriter pw = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "utf-8"));
            // The body is the "SCOMMAND=...&category=..." string built by the caller.
            pw.write(data);
            pw.flush();

            //Read the result
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null) {
                // readLine drops line terminators, so "\n" is added back and the stored text ends
                // with a newline.
                builder.append(str + "\n");
            }
            m_RetVal = builder.toString();
            myResult = builder.toString();


        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses m_RetVal into arrpowerlink and replaces the adapter with a fresh one, so the list
     * starts empty before any rows are added. If parsing fails, the exception is printed,
     * arrpowerlink keeps its old value (empty at first) and the adapter is not replaced.
     */
    public void dataset_powerlink() {
        try {
            powerlink = new JSONObject(m_RetVal);
            arrpowerlink = powerlink.getJSONArray("jsondata");

            if( OrderinfoList != null) {
                OrderinfoList.clear();
            }
            CompanyName = new String[powerlink.length()];
            Coid = new String[powerlink.length()];
            mAdapter = new ListHeadAdapter(CompanyListActivity.this);
            stickyList.setAdapter(mAdapter);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds the power-link rows first, then the normal rows. Each row is a HashMap with CoName,
     * CoTel, Remark, PX, PY and CoID, plus a "category" label that differs between the two groups.
     * getString throws if a key is missing, which stops the remaining rows and skips the refresh
     * at the end.
     */
    public void dataset_normallink() {
        try {
            String t_PX;
            String t_PY;
            String t_CoID;
            String t_CoName;
            String t_CoTel;
            String t_Remark;
            normallink = new JSONObject(m_RetVal);
            arrnormallink = normallink.getJSONArray("jsondata");

            CompanyName = new String[normallink.length()];
            Coid = new String[normallink.length()];
            // arrpowerlink comes from the earlier dataset_powerlink call; if that parse failed it
            // is still empty and only normal rows are added.
            for (int i = 0; i < arrpowerlink.length(); i++) {
                JSONObject jsonobject = arrpowerlink.getJSONObject(i);
                t_CoName = jsonobject.getString("CoName");
                t_CoTel = jsonobject.getString("CoTel");
                t_Remark = jsonobject.getString("Remark");
                t_PX = jsonobject.getString("PX");
                t_PY = jsonobject.getString("PY");
                t_CoID = jsonobject.getString("CoID");
                m_RowData = new HashMap<String, String>();
                m_RowData.put("CoName", t_CoName);
                m_RowData.put("CoTel",t_CoTel);
                m_RowData.put("Remark",t_Remark);
                // Power-link rows get one fixed category label and normal rows get another (see
                // the second loop).
                m_RowData.put("category","파워링크");
                m_RowData.put("PX",t_PX);
                m_RowData.put("PY",t_PY);
                m_RowData.put("CoID",t_CoID);
                mAdapter.addItem(m_RowData);
            }
            for (int i = 0; i < arrnormallink.length(); i++) {
                JSONObject jsonobject = arrnormallink.getJSONObject(i);
                t_CoName = jsonobject.getString("CoName");
                t_CoTel = jsonobject.getString("CoTel");
                t_Remark = jsonobject.getString("Remark");
                t_PX = jsonobject.getString("PX");
                t_PY = jsonobject.getString("PY");
                t_CoID = jsonobject.getString("CoID");
                m_RowData = new HashMap<String, String>();
                m_RowData.put("CoName", t_CoName);
                m_RowData.put("CoTel",t_CoTel);
                m_RowData.put("Remark",t_Remark);
                m_RowData.put("category","등록업체");
                m_RowData.put("PX",t_PX);
                m_RowData.put("PY",t_PY);
                m_RowData.put("CoID",t_CoID);
                mAdapter.addItem(m_RowData);
            }
            // After the adapter's clear and restore calls, notifyDataSetInvalidated makes the list
            // rebuild its rows from the adapter.
            mAdapter.clear();
            mAdapter.restore();
            mAdapter.notifyDataSetInvalidated();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
