/*
 * Shows a list of OBDMessage objects in a RecyclerView, inflating one terminal_item row per
 * message with the raw text in msg_info and the time in msg_time. Each holder records the text
 * color msg_info had when it was inflated, and binding picks the prefix and color from the message
 * type.
 */
package com.honeywell.cardiagnose.cardata.terminal;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;

import java.util.List;

public class OBDMessageAdapter extends RecyclerView.Adapter<OBDMessageAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy; getItemCount and onBindViewHolder read it on
     * every call, so rows follow later changes the caller makes to it.
     */
    private List<OBDMessage> mMsgList;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView leftMsg;
        TextView rightMsg;
        int leftMsgDefaultColor;

        public ViewHolder(View view) {
            super(view);
            leftMsg = (TextView) view.findViewById(R.id.msg_info);
            // This is read before any setTextColor call, so it is the layout's own color. A
            // recycled holder that last showed a green received row can be set back to it for a
            // sent row.
            leftMsgDefaultColor = leftMsg.getCurrentTextColor();
            rightMsg = (TextView) view.findViewById(R.id.msg_time);
        }
    }

    public OBDMessageAdapter(List<OBDMessage> msgList) {
        mMsgList = msgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.terminal_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A message of any type other than the two checked below leaves the holder with whatever
        // text and color it was last bound with.
        OBDMessage msg = mMsgList.get(position);
        // Only TYPE_RECEIVED and TYPE_SENT rows get text set; received rows are green and sent
        // rows use the layout's text color.
        if (msg.getType()==OBDMessage.TYPE_RECEIVED) {
            // 如果是收到的消息，则以绿色显示
            holder.leftMsg.setText(": "+msg.getOriginMessage());
            holder.leftMsg.setTextColor(Color.GREEN);
            holder.rightMsg.setText(msg.getMsgTime());
        } else if(msg.getType()==OBDMessage.TYPE_SENT) {
            // 如果是发送的消息，则加pid前缀显示
            holder.leftMsg.setText("pid: "+msg.getOriginMessage());
            holder.leftMsg.setTextColor(holder.leftMsgDefaultColor);
            holder.rightMsg.setText(msg.getMsgTime());
        }
    }

    @Override
    public int getItemCount() {
        return mMsgList.size();
    }
}
