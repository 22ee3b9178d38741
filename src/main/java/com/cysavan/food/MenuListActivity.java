/*
 * Shows the menu of the selected shop in a sticky-header list, lets the user raise or lower a
 * quantity per dish, and passes the totals on to the order screen. onCreate starts a chain of two
 * background requests: the first reply is parsed by dataset_powerlink, whose completion starts the
 * second request, and dataset_normallink then fills the adapter and sizes the quantity array.
 * m_CompanyList_Type is the shared flag that tells MyAsyncTask which step just finished, so it
 * must be set before each request starts. Quantities live in itemcnt, while the running price
 * total and the order text are kept in static fields of Member for the order screen to read.
 */
package com.cysavan.food;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.content.ContextCompat;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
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

public class MenuListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
																StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener, StickyListHeadersListView.OnStickyHeaderChangedListener
{


	Context mContext;

	private StickyListHeadersListView stickyList;
	private StickyHeaderGridLayoutManager mLayoutManager;
	private RecyclerView mRecycler;

	private Menu_Item_Adapter mAdapter;
	private boolean fadeHeader = true;

	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private Toast toast;

	/**
	 * Raw text of the last server reply; HttpPostData resets it to an empty string first, so a
	 * failed request leaves it empty.
	 */
	public String m_RetVal = "";
	public String myResult = "";

	private List<HashMap<String, String>> OrderinfoList = null;
	HashMap<String, String> m_RowData = null;

	public JSONObject powerlink;
	JSONObject normallink;

	JSONArray arrpowerlink = new JSONArray(); // stays empty when the power-link reply can't be read
	JSONArray arrnormallink;

	/**
	 * 0 while the first menu request is in flight and 1 during the second;
	 * MyAsyncTask.onPostExecute branches on it.
	 */
	int m_CompanyList_Type = 0;
	int m_MenuCategory = 0;
	int MenuNum = 0;

	private SwipeRefreshLayout refreshLayout;

	String[] Coid;
	String[] CompanyName;

	/**
	 * Quantity chosen per dish, indexed like the adapter rows; it is created only once
	 * dataset_normallink has run.
	 */
	int[] itemcnt;

	private ImageView btn_Map;
	private ImageView btn_PointUse;

	private Button btn_side_menu1;
	private Button btn_side_menu2;
	private Button btn_side_menu3;
	private Button btn_side_menu4;
	private Button btn_footer1;
	private Button btn_footer2;
	private Button btn_login;

	private Button btn_order_call;
	private Button btn_order_send;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_companylist);

		final Intent intent = getIntent();
		mContext = this;

		refreshLayout = findViewById(R.id.refresh_layout);

		mAdapter = new Menu_Item_Adapter(this);

		stickyList = findViewById(R.id.companyulist);
		stickyList.setAdapter(mAdapter);
		stickyList.setOnItemClickListener(this);
		stickyList.setOnHeaderClickListener(this);
		stickyList.setOnStickyHeaderChangedListener(this);
		stickyList.setOnStickyHeaderOffsetChangedListener(this);
		View header = getLayoutInflater().inflate(R.layout.company_list_header, null);
		stickyList.addHeaderView(header);
		stickyList.setEmptyView(findViewById(R.id.empty));
		stickyList.setDrawingListUnderStickyHeader(true);
		stickyList.setAreHeadersSticky(true);

		mDrawerLayout = findViewById(R.id.drawer_layout);
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// A negative top offset pulls the sticky header up by 20 above the list's top edge.
		int headerOffset = -20;
		stickyList.setStickyHeaderTopOffset(headerOffset);

		// Both extras are stored one higher than sent, so an extra of 0 becomes 1 here.
		MenuNum = intent.getIntExtra("MenuNum", 0) + 1;
		int MenuNum_section = intent.getIntExtra("MenuNum_section", 0) + 1;

		CompanyList_PowerLink(Integer.toString(MenuNum));

		String[] menu_items = getResources().getStringArray(R.array.list_main_icon_name);

		// The title index depends on the section. With a MenuNum extra of 2, section 1 reads
		// menu_items[2], section 2 reads menu_items[20] and section 3 reads menu_items[30]. Any
		// other section leaves the title unset.
		if(MenuNum_section == 1)
		{
			setTitle(menu_items[MenuNum - 1]);
		}
		else if(MenuNum_section == 2)
		{
			setTitle(menu_items[MenuNum + 17]);
		}
		else if(MenuNum_section == 3)
		{
			setTitle(menu_items[MenuNum + 27]);
		}
		m_MenuCategory = MenuNum;
		// The total is static and shared with the order screen, so it is cleared each time this
		// screen is opened.
		Member.m_OrderTotalCost = 0;

		init();
	}

	/**
	 * Builds Member.m_OrderInfoStr with one entry per dish whose count is above zero. The line
	 * price is the "CoTel" value times the count, and each entry ends with a literal backslash-n
	 * pair rather than a newline. The method always returns null; the result is the static string.
	 */
	public String MakeOrderInfo()
	{
		Member.m_OrderInfoStr = "";

		for(int i = 0; i < itemcnt.length; i++)
		{
			if(itemcnt[i] > 0)
			{
				int cost = Integer.parseInt(mAdapter.listViewItemList.get(i).getHsdata().get("CoTel")) * itemcnt[i];
				Member.m_OrderInfoStr += mAdapter.listViewItemList.get(i).getHsdata().get("CoName") + " : " + itemcnt[i] + "개:" + cost + "원" + "\\n";
			}
		}

		// Removes the final two characters, which are the trailing backslash-n pair. For one dish
		// "A" costing 5000 with count 2, the text "A : 2개:10000원\n" becomes "A : 2개:10000원". This
		// needs at least one counted dish, which the order button checks through the total.
		Member.m_OrderInfoStr = Member.m_OrderInfoStr.substring(0, Member.m_OrderInfoStr.length() - 2);

		return null;
	}

	/**
	 * Adds (add == 1) or subtracts (any other value) the price of every dish once to the shared
	 * total, ignoring the counts in itemcnt.
	 */
	public void MakeOrderInfo(int add)
	{
		for(int i = 0; i < itemcnt.length; i++)
		{
			if(add == 1)
			{
				Member.m_OrderTotalCost += Integer.parseInt(mAdapter.listViewItemList.get(i).getHsdata().get("CoTel"));
			}
			else
			{
				Member.m_OrderTotalCost -= Integer.parseInt(mAdapter.listViewItemList.get(i).getHsdata().get("CoTel"));
			}
		}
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

		btn_order_call = findViewById(R.id.btn_order_call);
		btn_order_send = findViewById(R.id.btn_order_send);

		btn_login.setOnClickListener(buttonListener);

		btn_side_menu1.setOnClickListener(buttonListener);
		btn_side_menu2.setOnClickListener(buttonListener);
		btn_side_menu3.setOnClickListener(buttonListener);
		btn_side_menu4.setOnClickListener(buttonListener);

		btn_footer1.setOnClickListener(buttonListener);
		btn_footer2.setOnClickListener(buttonListener);

		btn_order_call.setOnClickListener(buttonListener);
		btn_order_send.setOnClickListener(buttonListener);
	}

	/**
	 * Shared handler for every button wired in init. All login and side-menu buttons go to the
	 * same login call, and the footer buttons only show a toast.
	 */
	View.OnClickListener buttonListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
				case R.id.btn_login:
				case R.id.btn_side_menu1:
				case R.id.btn_side_menu2:
				case R.id.btn_side_menu3:
				case R.id.btn_side_menu4:

					((MainActivity)MainActivity.mContext).LogIn();

					break;

				case R.id.btn_footer2:
				case R.id.btn_footer1:
					Toast.makeText(MenuListActivity.this, "기능구현중", Toast.LENGTH_LONG).show();
					break;

				case R.id.btn_order_call:

					// The tel: URI takes its number from the shop chosen earlier, as stored in
					// Member.
					String str = "tel:" + Member.m_SelectCompanyTel;

					// Calls straight away only with the call permission granted; else the dialer shows the number.
					if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
						mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(str)));
					else
						mContext.startActivity(new Intent(Intent.ACTION_DIAL , Uri.parse(str)));

					break;

				case R.id.btn_order_send:

					// A positive total implies at least one counted dish, which MakeOrderInfo's
					// trimming step relies on.
					if(Member.m_OrderTotalCost > 0)
					{
						MakeOrderInfo();
						Intent intent = new Intent(MenuListActivity.this, OrderActivity.class);
						startActivity(intent);
					}
					else
					{
						Toast.makeText(MenuListActivity.this, "음식을 선택후 주문 하세요!", Toast.LENGTH_LONG).show();
					}
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Starts the first of the two chained menu requests; type 0 makes onPostExecute parse the
	 * reply and then start the second request.
	 */
	private void CompanyList_PowerLink(String num)
	{
		m_CompanyList_Type = 0;

		MyAsyncTask asyncTask = new MyAsyncTask();

		asyncTask.execute("SCOMMAND=" + Protocol.TS_CMD_SHOP_MENU + "&coid=" + Member.m_SelectCompanyCoID);

		try
		{
			// Pauses the calling thread for one second after queuing the request. The reply is
			// still handled in onPostExecute, not here.
			Thread.sleep(1000);
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Second step of the chain, started from onPostExecute; type 1 makes the reply go to
	 * dataset_normallink. It sends the same request string as the first step.
	 */
	private void CompanyList_NormalLink(String num)
	{
		m_CompanyList_Type = 1;

		MyAsyncTask asyncTask = new MyAsyncTask();
		asyncTask.execute("SCOMMAND=" + Protocol.TS_CMD_SHOP_MENU + "&coid=" + Member.m_SelectCompanyCoID);

		try
		{
			Thread.sleep(1000);
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Aligns the drawer indicator with the drawer's restored open or closed state.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		if(mDrawerToggle.onOptionsItemSelected(item))
		{
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
	{
		// position 0 is the list's header view, not a dish
		if(position == 0)
		{
			return;
		}

		// The buttons add or remove one unit of the tapped dish. Row i of the adapter and
		// itemcnt[i] match list position i + 1.
		new MaterialDialog.Builder(mContext)
						.title("음식 주문하기")
						.content(R.string.notiorderinfo, true)
						.positiveText("추가")
						.negativeText("빼기")
						.positiveColorRes(R.color.material_red_400)
						.negativeColorRes(R.color.material_red_400)
						.titleGravity(GravityEnum.CENTER)
						.titleColorRes(R.color.material_red_400)
						.contentColorRes(android.R.color.white)
						.backgroundColorRes(R.color.material_blue_grey_800)
						.dividerColorRes(R.color.accent)
						.btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
						.positiveColor(Color.WHITE)
						.negativeColorAttr(android.R.attr.textColorSecondaryInverse)
						.theme(Theme.DARK)
						.onNegative(new MaterialDialog.SingleButtonCallback()
						{
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
							{
								// Removal only happens when the count is above zero, so a count
								// never drops below zero and the total is never reduced for a dish
								// that was not added.
								if(itemcnt[position - 1] > 0)
								{
									itemcnt[position - 1]--;
									Toast.makeText(mContext, "1건 취소 되었습니다!", Toast.LENGTH_SHORT).show();
									// Dish prices are stored under the "CoTel" key (see
									// dataset_normallink), so this subtracts one unit's price.
									Member.m_OrderTotalCost -= Integer.parseInt(mAdapter.listViewItemList.get(position - 1).getHsdata().get("CoTel"));
									btn_order_send.setText(Member.m_OrderTotalCost + "원 주문하기");
								}
							}
						})
						.onPositive(new MaterialDialog.SingleButtonCallback()
						{
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
							{
								// Fails if dataset_normallink has not yet created itemcnt.
								itemcnt[position - 1]++;
								Toast.makeText(mContext, "주문이 추가 되었습니다!", Toast.LENGTH_SHORT).show();
								Member.m_OrderTotalCost += Integer.parseInt(mAdapter.listViewItemList.get(position - 1).getHsdata().get("CoTel"));
								btn_order_send.setText(Member.m_OrderTotalCost + "원 주문하기");
							}
						})
						.show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		return false;
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky)
	{
		Toast.makeText(this, "Header " + headerId + " currentlySticky ? " + currentlySticky, Toast.LENGTH_SHORT).show();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset)
	{
		// Fades the header as it is pushed off. An offset of 0 keeps alpha 1, and an offset of
		// half the header height gives alpha 0.5.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && fadeHeader)
		{
			header.setAlpha(1 - (float) offset / header.getMeasuredHeight());
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int position, long headerId)
	{
		// A newly stuck header starts fully opaque again, undoing any fade left from the previous
		// one.
		header.setAlpha(1);
	}

	public void showList()
	{
		new MaterialDialog.Builder(this).title("선택해주세요!")
										.items(R.array.list_item_select)
										.itemsCallback((dialog, view, which, text) ->
										{
											ListItemSelect(which);
										}).show();
	}

	public void ListItemSelect(final int position)
	{
	}

	/**
	 * Cancels any toast still showing so that rapid calls replace it instead of queueing.
	 */
	private void showToast(String str)
	{
		if(toast != null)
		{
			toast.cancel();
			toast = null;
		}

		toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Sends data as a UTF-8 body to Protocol.CMD_SERVER and joins the reply lines, each ending
	 * with "\n", into m_RetVal and myResult. Any exception is printed and both fields stay empty.
	 * The JSON parsers then throw on the empty text, and those exceptions are caught as well.
	 */
	public void HttpPostData(String data)
	{
		try
		{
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
			String str = null;

			while((str = reader.readLine()) != null)
			{
				builder.append(str + "\n");
			}

			m_RetVal = builder.toString();

			myResult = builder.toString();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs HttpPostData off the UI thread. onPostExecute runs on the UI thread, which is why the
	 * adapter and list can be touched there.
	 */
	public class MyAsyncTask extends AsyncTask<String, Void, Integer>
	{
		@Override
		protected Integer doInBackground(String... data)
		{
			HttpPostData(data[0]);

			return null;
		}

		@Override
		protected void onPreExecute()
		{
			DebugLog.err("ERROR111111 : ");
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values)
		{
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			// The flag is read when the reply arrives, so the next request must not be started
			// until this branch has run.
			if(m_CompanyList_Type == 0)
			{
				dataset_powerlink();
				CompanyList_NormalLink(Integer.toString(m_MenuCategory));
			}
			else if(m_CompanyList_Type == 1)
			{
				dataset_normallink();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Parses the first reply and keeps its "jsondata" array for dataset_normallink. It then
	 * replaces the adapter with a fresh one, so the rows added later go to an empty adapter.
	 */
	public void dataset_powerlink()
	{
		try
		{
			powerlink = new JSONObject(m_RetVal);
			arrpowerlink = powerlink.getJSONArray("jsondata");
			if(OrderinfoList != null)
			{
				OrderinfoList.clear();
			}

			// Both arrays are sized by the number of top-level keys in the reply object, not by
			// the number of rows.
			CompanyName = new String[powerlink.length()];
			Coid = new String[powerlink.length()];

			mAdapter = new Menu_Item_Adapter(this);
			stickyList.setAdapter(mAdapter);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Parses the second reply, then adds one row per entry of the first reply's array. Each row
	 * maps Name to "CoName", Cost to "CoTel" and ImageUrl to "ImageUrl", under the "파워링크"
	 * category.
	 */
	public void dataset_normallink()
	{
		try
		{
			normallink = new JSONObject(m_RetVal);
			arrnormallink = normallink.getJSONArray("jsondata");

			CompanyName = new String[normallink.length()];
			Coid = new String[normallink.length()];

			for(int i = 0; i < arrpowerlink.length(); i++)
			{
				JSONObject json_data = arrpowerlink.getJSONObject(i);
				String name = json_data.getString("Name");
				String cost = json_data.getString("Cost");
				String url = json_data.getString("ImageUrl");

				m_RowData = new HashMap<String, String>();

				m_RowData.put("CoName", name);
				m_RowData.put("CoTel", cost);
				m_RowData.put("category", "파워링크");
				m_RowData.put("ImageUrl", url);

				mAdapter.addItem(m_RowData);
			}

			// One counter per added row keeps the indexes used by onItemClick and MakeOrderInfo in
			// step with the adapter.
			itemcnt = new int[arrpowerlink.length()];

			mAdapter.clear();
			mAdapter.restore();
			mAdapter.notifyDataSetInvalidated();
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
}
