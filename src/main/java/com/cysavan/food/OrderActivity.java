/*
 * Shows the order kept in Member's static fields, takes an editable delivery address (filled in
 * from m_CAdd1) and a memo, and posts the order when send is tapped. OrderSend builds the form
 * body, and MyAsyncTask runs HttpPostData off the UI thread, which leaves the reply in m_RetVal.
 * onPostExecute then calls dataset_order on the UI thread to read that reply and show a toast.
 */
package com.cysavan.food;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cysavan.food.dialog.ToastTools;
import com.cysavan.food.network.Protocol;
import com.cysavan.food.util.StringTools;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order screen opened by MenuListActivity after MakeOrderInfo: shows the order lines and the
 * total, takes the delivery address and a memo, and sends the order (SCOMMAND=1301).
 */
public class OrderActivity extends AppCompatActivity {
    /**
     * Written by HttpPostData on the background thread and read by dataset_order only after the
     * task has finished.
     */
    public String m_RetVal = "";

    private EditText etAddr;
    private EditText etMemo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setTitle("주문하기");

        // MakeOrderInfo separates the lines with the two characters "\n"
        ((TextView) findViewById(R.id.tv_orderinfo)).setText(Member.m_OrderInfoStr.replace("\\n", "\n"));
        ((TextView) findViewById(R.id.tv_total)).setText("합계 " + StringTools.formatMoney(Member.m_OrderTotalCost) + "원");
        etAddr = findViewById(R.id.et_addr);
        etAddr.setText(Member.m_CAdd1);
        etMemo = findViewById(R.id.et_memo);

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSend();
            }
        });
    }

    private void OrderSend() {
        // The order lines go as Member.m_OrderInfoStr holds them, with the two characters "\n"
        // between lines; the address and memo are read from the fields at the moment of the tap.
        new MyAsyncTask().execute("SCOMMAND=" + Protocol.TS_CMD_ORDERADD
                + "&_CoID=" + Member.m_SelectCompanyCoID
                + "&_CustomerID=" + Member.m_CustomerID
                + "&_OrderInfo=" + Member.m_OrderInfoStr
                + "&_TotalCost=" + Member.m_OrderTotalCost
                + "&_CAddr=" + etAddr.getText().toString()
                + "&_CHp=" + Member.m_CHp
                + "&_Memo=" + etMemo.getText().toString());
    }

    public class MyAsyncTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            HttpPostData(params[0]);
            // The result is unused; the reply travels through m_RetVal instead.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // onPostExecute runs on the UI thread after doInBackground returns, so m_RetVal
            // already holds this order's reply.
            dataset_order();
            super.onPostExecute(result);
        }
    }

    /** Posts the raw form body in UTF-8 and keeps the reply in m_RetVal ("" on a failure). */
    public void HttpPostData(String data) {
        // Clearing first keeps a failed post from showing the reply to an earlier one.
        m_RetVal = "";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(Protocol.CMD_SERVER).openConnection();
            // Turning on output makes HttpURLConnection send a POST with the body written below.
            conn.setDoOutput(true);
            // The writer is closed, and the whole body sent, before the reply is read.
            try (Writer writer = new OutputStreamWriter(conn.getOutputStream(), "utf-8")) {
                writer.write(data);
            }
            // The delimiter "\A" matches only at the start of input, so next() returns the whole
            // reply as one token; an empty reply gives "".
            try (Scanner reader = new Scanner(conn.getInputStream(), "utf-8").useDelimiter("\\A")) {
                m_RetVal = reader.hasNext() ? reader.next() : "";
            }
        } catch (IOException e) {
            // An IOException, which getInputStream also throws for an HTTP error status, leaves
            // m_RetVal as "".
            e.printStackTrace();
        }
    }

    /** The server answers {"jsondata":[{"OrderID": ...}]}; an OrderID of 0 refuses the order. */
    public void dataset_order() {
        try {
            // An empty reply, a reply that is not JSON or a missing key makes this throw, and the
            // catch shows the failure toast; {"jsondata":[{"OrderID":"57"}]} gives orderId "57".
            String orderId = new JSONObject(m_RetVal).getJSONArray("jsondata").getJSONObject(0).getString("OrderID");
            // With "57" the toast reads "주문 완료! 주문번호 57"; with "0" it is the failure toast.
            if (Integer.parseInt(orderId) > 0) {
                ToastTools.show(this, "주문 완료! 주문번호 " + orderId);
            } else {
                ToastTools.show(this, "주문 실패!");
            }
        } catch (JSONException e) {
            ToastTools.show(this, "주문 실패!");
        }
    }
}
