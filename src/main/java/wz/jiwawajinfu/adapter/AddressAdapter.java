/*
 * Shows a list of Address_Bean entries as address_recyclerview rows with name, phone and address.
 * The holder looks up the edit, delete and address_ry_isd views of each row, and onBindViewHolder
 * wires the edit area to report the row position to the AddressItemClickListener. That listener
 * has to be set through setAddressItemClickListener before an edit area is tapped, because the
 * click calls it directly.
 */
package wz.jiwawajinfu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import wz.jiwawajinfu.R;
import wz.jiwawajinfu.bean.Address_Bean;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.VH_AddressAdapter> {
    private List<Address_Bean> list;
    private Context context;
    private LayoutInflater inflater;
    private AddressItemClickListener addressItemClickListener;

    /**
     * The list is kept by reference, so changes made to it appear once the adapter is notified.
     */
    public AddressAdapter(List<Address_Bean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    /**
     * Holds the row's views, found once when the holder is created, so binding does no lookups.
     */
    class VH_AddressAdapter extends RecyclerView.ViewHolder{
    private TextView address_ry_name;
    private TextView address_ry_phone;
    private TextView address_ry_address;
    private LinearLayout address_ry_edit;
    private LinearLayout address_ry_delete;
    private ImageView address_ry_isd_pic;
    private TextView address_ry_isd_tv;
    private LinearLayout address_ry_isd;

        public VH_AddressAdapter(View itemView) {
            super(itemView);
            address_ry_name = (TextView) itemView.findViewById(R.id.address_ry_name);
            address_ry_phone = (TextView) itemView.findViewById(R.id.address_ry_phone);
            address_ry_address = (TextView) itemView.findViewById(R.id.address_ry_address);
            address_ry_edit = (LinearLayout) itemView.findViewById(R.id.address_ry_edit);
            address_ry_delete = (LinearLayout) itemView.findViewById(R.id.address_ry_delete);
            address_ry_isd_pic = (ImageView) itemView.findViewById(R.id.address_ry_isd_pic);
            address_ry_isd_tv = (TextView) itemView.findViewById(R.id.address_ry_isd_tv);
            address_ry_isd = (LinearLayout) itemView.findViewById(R.id.address_ry_isd);
        }
    }
    @Override
    public VH_AddressAdapter onCreateViewHolder(ViewGroup parent, int viewType) {// 新建一个VH关联到item布局上
        inflater=LayoutInflater.from(parent.getContext());
        View itemView=inflater.inflate(R.layout.address_recyclerview,parent,false);
        return new VH_AddressAdapter(itemView);
    }

    @Override
    public void onBindViewHolder(VH_AddressAdapter holder, int position) {
        holder.address_ry_name.setText(list.get(position).getName());
        holder.address_ry_phone.setText(list.get(position).getPhone());
        holder.address_ry_address.setText(list.get(position).getAddress());
        // A new listener is set on every bind, so a reused holder reports its current position and
        // not the row it first showed.
        holder.address_ry_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressItemClickListener.editClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setAddressItemClickListener(AddressItemClickListener addressItemClickListener){
        this.addressItemClickListener=addressItemClickListener;
    }
    /**
     * Implemented by the host screen; editClick receives the adapter position of the tapped row.
     */
    public interface AddressItemClickListener{
        void editClick(int position);
    }
}
