/*
 * Lists service reservations, one row per ServiceStaffReservationVo, showing the contact name,
 * address, phone, start time and end time. getView recycles rows through a ViewHolder stored in
 * the view tag and rewrites every field on each bind. The phone field can be tapped, and it opens
 * the PhoneUitl dialog for that row's number.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qm.ns.bean.ServiceStaffReservationVo;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class ServiceMyReservationAdapter extends BaseAdapter {
    private ArrayList<ServiceStaffReservationVo> serviceStaffReservationList;
    private Context context;
    private LayoutInflater mInflater;

    public ServiceMyReservationAdapter(ArrayList<ServiceStaffReservationVo> serviceStaffReservationList,
                                       Context context) {

        this.serviceStaffReservationList = serviceStaffReservationList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return serviceStaffReservationList == null ? 0 : serviceStaffReservationList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // getItem and getItemId carry no real data: every position gives null and 0.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        mInflater = LayoutInflater.from(context);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.center_service_my_reservation_item, null);
            holder.serviceOrderNameTextView = (TextView) convertView.findViewById(R.id.serviceOrderNameTextView);
            holder.orderAddressTextView = (TextView) convertView.findViewById(R.id.orderAddressTextView);
            holder.orderTelTextView = (TextView) convertView.findViewById(R.id.orderTelTextView);
            holder.orderStartTimeTextView = (TextView) convertView.findViewById(R.id.orderStartTimeTextView);
            holder.orderEndTimeTextView = (TextView) convertView.findViewById(R.id.orderEndTimeTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Elements must be non-null, because each getter is called on them directly.
        final ServiceStaffReservationVo serviceStaffReservationVo = serviceStaffReservationList.get(position);
        String name = serviceStaffReservationVo.getTelname();
        // Null and empty both set "" so that a recycled row never keeps the previous reservation's
        // text; the same pattern repeats for each field below.
        if (name == null || name.equals("")) {
            holder.serviceOrderNameTextView.setText("");
        } else {
            holder.serviceOrderNameTextView.setText(name);
        }
        String address = serviceStaffReservationVo.getAddr();
        if (address == null || address.equals("")) {
            holder.orderAddressTextView.setText("");
        } else {
            holder.orderAddressTextView.setText(address);
        }
        final String tel = serviceStaffReservationVo.getTel();
        if (tel == null || tel.equals("")) {
            holder.orderTelTextView.setText("");
            // The listener is removed when there is no number; otherwise a recycled row would
            // still open the dialog for the previous row's phone.
            holder.orderTelTextView.setOnClickListener(null);
        } else {
            holder.orderTelTextView.setText(tel);
            holder.orderTelTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // tel is captured as a final local, so each row's listener passes that row's
                    // own number even after the holder is reused for another position.
                    PhoneUitl.showPhoneDialog(context,
                            tel);
                }
            });
        }
        String startTime = serviceStaffReservationVo.getStarttime();
        if (startTime == null || startTime.equals("")) {
            holder.orderStartTimeTextView.setText("");
        } else {
            holder.orderStartTimeTextView.setText(startTime);
        }
        String endTime = serviceStaffReservationVo.getEndtime();
        if (endTime == null || endTime.equals("")) {
            holder.orderEndTimeTextView.setText("");
        } else {
            holder.orderEndTimeTextView.setText(endTime);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView serviceOrderNameTextView;
        public TextView orderAddressTextView;
        public TextView orderTelTextView;
        public TextView orderStartTimeTextView;
        public TextView orderEndTimeTextView;
    }
}
