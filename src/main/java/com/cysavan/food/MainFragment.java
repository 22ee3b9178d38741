package com.cysavan.food;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cysavan.food.network.DebugLog;
import com.cysavan.food.network.Protocol;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment {
	private static final String ARG_TITLE = "title";

	String[] CompanyName, Coid;

	private String mTitle;
	private RecyclerView mRecyclerView;
	private RecyclerAdapter mAdapter;
	private List<String> mDatas;
	Context mContext;
	public boolean cmd_comapny_list = true;

	int m_CompanyList_Type = 0;
	int m_MenuCategory = 0;
	int MenuNum = 0;
	public JSONObject powerlink;
	public String myResult;
	public class MyAsyncTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... strUrl) {

			// 인터넷에서 값을 읽어오는 작업

			HttpPostData(strUrl[0]);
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

			if (m_CompanyList_Type == 0) {
				dataset_powerlink();
				CompanyList_NormalLink(Integer.toString(m_MenuCategory));
			} else if (m_CompanyList_Type == 1) {
				dataset_normallink();
			}

			DebugLog.err("ERROR3333333333 : ");
			super.onPostExecute(result);
		}

	}

	HashMap<String, String> m_RowData = null;
	private List<HashMap<String, String>> OrderinfoList=null;


	public static MainFragment getInstance(String title) {
		MainFragment fragment = new MainFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle = getArguments().getString(ARG_TITLE);

		MenuNum = getActivity().getIntent().getIntExtra("MenuNum", 100)+1;

		CompanyList_PowerLink(Integer.toString(MenuNum));
		m_MenuCategory = MenuNum;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		mContext =  container.getContext();
		initData();

		mRecyclerView = view.findViewById(R.id.recyclerview);
		mRecyclerView.setLayoutManager(new LinearLayoutManager ( mRecyclerView.getContext())) ;
		mRecyclerView.setAdapter(new RecyclerAdapter(mRecyclerView.getContext(), mDatas));

		return view;
	}

	private void initData() {
		mDatas = new ArrayList<String>();
		for (char i = 'A'; i < 'z'; i++) {
			mDatas.add(mTitle + i);
		}
	}

	public String m_RetVal = "";

	public void HttpPostData(String data) {

		try {
			m_RetVal = "";
			myResult = "";

			URL url = new URL(Protocol.CMD_SERVER);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setDefaultUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("GET");

			PrintWriter writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "utf-8"));
			writer.write(data);
			writer.flush();

			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
			StringBuilder builder = new StringBuilder();
			String str;
			while ((str = reader.readLine()) != null) {
				builder.append(str + "\n");
			}
			m_RetVal = builder.toString();
			myResult = builder.toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	JSONObject normallink;
	private void CompanyList_PowerLink(String Category)
	{

		m_CompanyList_Type = 0;
		MyAsyncTask task = new MyAsyncTask();
		task.execute("SCOMMAND=" + Protocol.TS_CMD_COMPANY_LIST_POWER + "&category=" + Category);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void CompanyList_NormalLink(String Category) {

		m_CompanyList_Type = 1;
		MyAsyncTask task = new MyAsyncTask();
		task.execute("SCOMMAND=" + Protocol.TS_CMD_COMPANY_LIST_NORMAL + "&category=" + Category);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void dataset()
	{
		String[] splitData;
		splitData = m_RetVal.split(Character.toString('\u0003'));

		if(splitData.length > 2)
		{
			for(int i=0; i < splitData.length; i++)
			{
				splitData[i] = splitData[i].replace("[{", "");
				splitData[i] = splitData[i].replace("}]", "");
				splitData[i] = splitData[i].replace("\"", "");
				splitData[i] = splitData[i].replace("\n", "");
			}
		}

		if(m_RetVal.contains("등록성공")) {
			new MaterialDialog.Builder(mContext)
					.iconRes(R.drawable.icon)
					.limitIconToDefaultSize() // limits the displayed icon size to 48dp
					.title("등록성공")
					.content(R.string.favadd_ok, true)
					.positiveText("닫기")
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
						}
					})
					.show();

		}
		else if(m_RetVal.contains("등록된")){

			new MaterialDialog.Builder(mContext)
					.iconRes(R.drawable.icon)
					.limitIconToDefaultSize() // limits the displayed icon size to 48dp
					.title("중복등록")
					.content(R.string.favadd_until, true)
					.positiveText("닫기")
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
						}
					})
					.show();
		}
		else{

			new MaterialDialog.Builder(mContext)
					.iconRes(R.drawable.icon)
					.limitIconToDefaultSize() // limits the displayed icon size to 48dp
					.title("등록실패")
					.content(R.string.favadd_fail, true)
					.positiveText("닫기")
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
						}
					})
					.show();
		}

	}


	JSONArray arrpowerlink = new JSONArray(); // stays empty when the power-link reply can't be read
	public void dataset_powerlink() {
		try {
			// The shops' list comes first, so the normal links have one even when this reply can't be read.
			mAdapter = new RecyclerAdapter(mContext);
			mRecyclerView.setAdapter(mAdapter);

			powerlink = new JSONObject(m_RetVal);
			arrpowerlink = powerlink.getJSONArray("jsondata");
			if(OrderinfoList != null)
				OrderinfoList.clear();

			CompanyName = new String[powerlink.length()];
			Coid = new String[powerlink.length()];


		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	JSONArray arrnormallink;
	public void dataset_normallink()
	{
		try{
			normallink = new JSONObject(m_RetVal);
			arrnormallink = normallink.getJSONArray("jsondata");

			CompanyName = new String[normallink.length()];
			Coid = new String[normallink.length()];

			for( int i = 0; i < arrpowerlink.length(); i++ )
			{
				JSONObject jsonDataobject = arrpowerlink.getJSONObject(i);
				String strCoName = jsonDataobject.getString("CoName");
				String strCoTel = jsonDataobject.getString("CoTel");
				String strRemark = jsonDataobject.getString("Remark");
				String strPX = jsonDataobject.getString("PX");
				String strPY = jsonDataobject.getString("PY");
				String strCoID = jsonDataobject.getString("CoID");

				m_RowData = new HashMap<String, String>();
				m_RowData.put("CoName", strCoName);
				m_RowData.put("CoTel", strCoTel);
				m_RowData.put("Remark", strRemark);
				m_RowData.put("category", "파워링크");
				m_RowData.put("PX", strPX);
				m_RowData.put("PY", strPY);
				m_RowData.put("CoID", strCoID);
				mAdapter.addItem(m_RowData);
			}

			for( int i = 0; i < arrnormallink.length(); i++ )
			{
				JSONObject jsonDataobject = arrnormallink.getJSONObject(i);
				String strCoName = jsonDataobject.getString("CoName");
				String strCoTel = jsonDataobject.getString("CoTel");
				String strRemark = jsonDataobject.getString("Remark");
				String strPX = jsonDataobject.getString("PX");
				String strPY = jsonDataobject.getString("PY");
				String strCoID = jsonDataobject.getString("CoID");


				m_RowData = new HashMap<String, String>();
				m_RowData.put("CoName", strCoName);
				m_RowData.put("CoTel", strCoTel);
				m_RowData.put("Remark", strRemark);
				m_RowData.put("category", "등록업체");
				m_RowData.put("PX", strPX);
				m_RowData.put("PY", strPY);
				m_RowData.put("CoID", strCoID);
				mAdapter.addItem(m_RowData);
			}

			mAdapter.clear();
			mAdapter.restore();
		} catch (JSONException j) {
			j.printStackTrace();
		}
	}

}
