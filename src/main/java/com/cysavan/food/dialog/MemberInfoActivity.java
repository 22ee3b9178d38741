/*
 * Shows the member's details and registers the user with the server when no customer id is stored
 * yet. onCreate sets the layout and calls OnMemberInfo, which either shows the static Member
 * fields (id above 0) or, if the name view is filled, starts CustomerREG. CustomerREG sends a
 * form-style string through MyAsyncTask; HttpPostData stores the raw reply on the background
 * thread, and onPostExecute parses it on the UI thread with dataset_customerREG into Member and
 * the views. The logout button's label serves as the screen's state, and BtnLogOut_Hit picks
 * login, logout or registration from it.
 */
package com.cysavan.food.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cysavan.food.MainActivity;
import com.cysavan.food.Member;
import com.cysavan.food.R;
import com.cysavan.food.network.DebugLog;
import com.cysavan.food.network.Protocol;
import com.cysavan.food.util.StringTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberInfoActivity extends Activity {
	/**
	 * Set to this activity in onCreate and used for toasts and the phone lookup; it is public
	 * static, so other classes can reach the most recently created instance.
	 */
	public static Context mContext = null;
	
	TextView tvTitle;
	TextView tvName, tvAddr, tvPoint, tvEmail;
	TextView tvTel, tvCenterTel; 
	
	Button btnOK, btnLogout;
	
	private ProgressDialog loadingDialog = null;
	
	JSONArray arrpowerlink;
	JSONArray arrnormallink;	
	public JSONObject powerlink;
	JSONObject normallink;
	
	/**
	 * Written by HttpPostData on the background thread and read by dataset_customerREG in
	 * onPostExecute. AsyncTask runs onPostExecute only after doInBackground returns, so that read
	 * sees the finished reply.
	 */
	public String m_RetVal = "";
	public String myResult = "";	
	/**
	 * Chooses the reply handler in onPostExecute; CustomerREG sets 0, the registration reply.
	 */
	public int Data_type = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.myinfo);

		mContext = this;
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		OnMemberInfo();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void OnMemberInfo() {
		btnOK = findViewById(R.id.btnOK);
		btnLogout = findViewById(R.id.btnLogOut);
		
		tvTitle = findViewById(R.id.tv_title);
		tvPoint = findViewById(R.id.tvPoint);
		tvEmail = findViewById(R.id.tvEmail);
		tvName = findViewById(R.id.tvName);
		tvTel = findViewById(R.id.tvTel);
		tvAddr = findViewById(R.id.tvAddr);
		tvCenterTel = findViewById(R.id.tvCenterTel);
		
		tvTel.setText(StringTools.formatPhoneNumber(getPhoneNumber()));
		tvCenterTel.setText("02-000-0000");
		
		btnOK.setOnClickListener(buttonListener);
		btnLogout.setOnClickListener(buttonListener);
		tvTitle.setText("회원 가입");	
		
		// m_CustomerID must be a numeric string because parseInt throws otherwise; "0", the value
		// LogOut leaves, takes the registration branch.
		if(Integer.parseInt(Member.m_CustomerID) > 0){
			DisplayReload();
		}else{
			btnLogout.setText("가  입");
			// 자동가입
			if(EmptyCheck())			
				CustomerREG();			
		}
	}
		
	/**
	 * The label decides the action: "로그인" logs in through MainActivity, "로그아웃" logs out, and any
	 * other label, such as "가  입", tries registration.
	 */
	public void BtnLogOut_Hit(){
		if(btnLogout.getText().toString().equals("로그인")){
			((MainActivity)MainActivity.mContext).LogIn();
			((MainActivity)MainActivity.mContext).btn_login.setBackgroundResource(R.drawable.btn_logout);
		}else if(btnLogout.getText().toString().equals("로그아웃")){
			LogOut();
			((MainActivity)MainActivity.mContext).btn_login.setBackgroundResource(R.drawable.btn_login);
		}else{
			if(EmptyCheck()){
				CustomerREG();
				// This runs before the reply is handled, because onPostExecute is posted to this
				// main thread, which is still busy here. So it shows the old Member values, and
				// dataset_customerREG updates the views later.
				DisplayReload();
			}
		}
	}
	
	View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnOK:	
				finish();				
				break;
				
			case R.id.btnLogOut:
				BtnLogOut_Hit();
				break;			    
			}
		}
	};
	
	/**
	 * Clears the identity fields and sets m_CustomerID to "0", so the next opening of this screen
	 * takes the registration path. m_CHp and m_Cash keep their values, so DisplayReload still
	 * shows the old phone number.
	 */
	public void LogOut(){
		Member.m_point = "0";
		Member.m_Email = "";
		Member.m_CustomerName = "";
		Member.m_CAdd1 = "";
		Member.m_CustomerID = "0";
		Member.m_Email = "";
		
		btnLogout.setText("로그인");
		ToastTools.show(mContext, "로그아웃 되었습니다!");
		DisplayReload();
	}
	
	/**
	 * tvPoint stands in for all the views: null means OnMemberInfo has not looked them up yet, and
	 * then nothing is written.
	 */
	public void DisplayReload(){
		if(tvPoint != null){
			tvPoint.setText(Member.m_point);
			tvEmail.setText(Member.m_Email);
			tvName.setText(Member.m_CustomerName);
			tvTel.setText(Member.m_CHp);
			tvAddr.setText(Member.m_CAdd1);
			tvCenterTel.setText(Member.m_CompanyTel);
		}
	}
	
	/**
	 * Only checks that the name view holds at least one character, so a name made of spaces
	 * passes.
	 */
	public boolean EmptyCheck() {
		
		if(tvName.getText().length() <= 0) {
			ToastTools.show(mContext, "회원명은 필수 입니다!");
			return false;
		}
		return true;
	}
	
	public String getPhoneNumber() {
		TelephonyManager tMgr =(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
	 
		String number = tMgr.getLine1Number();
		// Without a SIM or a stored line number there is none: the number stays empty.
		if(number == null)
			return "";
 
		// Replaces the +82 country code with the local leading 0, so "+8210..." becomes "010...".
		number = number.replace("+82", "0");
		
		return number;
	}
		
	public class MyAsyncTask extends AsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			// The reply is kept in m_RetVal instead of being returned, so onPostExecute always
			// receives null.
			HttpPostData(params[0]);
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
			if(Data_type == 0)
			{
				dataset_customerREG();
						
				// Only a registered member can log out; otherwise the join label stays for a retry.
				if(Integer.parseInt(Member.m_CustomerID) > 0)
					btnLogout.setText("로그아웃");
			}
			super.onPostExecute(result);
		}
	}
	
	public void HttpPostData(String data){
		try {
			// Cleared first, so a failed request leaves "" and the JSON parse below fails, is
			// caught and shown as a failed registration.
			m_RetVal="";
			myResult ="";
			URL url = new URL(Protocol.CMD_SERVER);
	     
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDefaultUseCaches(false);// 캐시 설정
			conn.setDoInput(true);// 입력 스트림 설정
			conn.setDoOutput(true);// 출력 스트림 설정
			conn.setRequestMethod("GET");											

			// UTF-8로 전송
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "utf-8"));
			writer.write(data);
			writer.flush();

			// 리턴된 결과 읽기
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
			StringBuilder builder = new StringBuilder();
			String str;

			while ((str = reader.readLine()) != null) {
				// Lines are joined again with "\n", so the stored reply ends with a newline.
				builder.append(str + "\n");
			}
			
			m_RetVal = builder.toString();
			myResult = builder.toString();
			
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Expects {"jsondata":[{...}]} and reads only the first element. A reply that can't be read
	 * (a missing key included) shows the failure toast, and the fields assigned before it stay
	 * changed.
	 */
	public void dataset_customerREG(){
		JSONArray json_grd;
		JSONObject json_data;

		try {
			JSONObject json = new JSONObject(m_RetVal);// 객체 생성
										
			json_grd = json.getJSONArray("jsondata");						
			json_data = json_grd.getJSONObject(0);
			
			Member.m_CustomerID = json_data.getString("CustomerID");
      Member.m_Cash = json_data.getString("CCash");
      Member.m_CustomerName = json_data.getString("CName");
			Member.m_CHp = json_data.getString("CHp");
			Member.m_CAdd1 = json_data.getString("CAddr");
			Member.m_Email = json_data.getString("email");
			
			if(Integer.parseInt(Member.m_CustomerID) > 0){
				tvName.setText(Member.m_CustomerName);
				tvTel.setText(Member.m_CHp);
				tvAddr.setText(Member.m_CAdd1);
				tvPoint.setText(Member.m_Cash);
				tvCenterTel.setText("02-000-0000");
				ToastTools.show(mContext, "가입 완료!");
			}else{
				ToastTools.show(mContext, "가입 실패!");
			}				
		}catch (JSONException e) {
			e.printStackTrace();
			ToastTools.show(mContext, "가입 실패!");
		}
	}
	
	private void CustomerREG() {
		Data_type = 0;
		// Sends customer id "0" with the name, address and e-mail from the views, and reads the
		// phone number again from the device instead of from tvTel.
		new MyAsyncTask().execute("SCOMMAND="+ Protocol.TS_CMD_REG
				+ "&_CustomerID="+"0" +
				"&_CName="+ tvName.getText().toString() +
				"&_CHp="+getPhoneNumber() +
				"&_CAddr="+tvAddr.getText().toString() +
				"&_Email="+tvEmail.getText().toString());
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}		
	}
}
