/*
 * Shows Car records in a RecyclerView using the item_car layout, and always hides the VIN line. A
 * shared isDel flag sets, on each redraw, whether every row's button shows the edit or delete
 * colour and text. At click time the same flag chooses whether DelOrEditCar.onEditCar or onDelCar
 * receives the row position. setDel must be followed by a redraw, which it triggers itself, for
 * rows on screen to change mode.
 */
package com.honeywell.cardiagnose.person.car.adapter;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseRecyclerAdapter;
import com.honeywell.cardiagnose.base.BaseViewHolder;
import com.honeywell.cardiagnose.database.bean.Car;

public class CarOverseaAdapter extends BaseRecyclerAdapter<Car> {

    private boolean isDel;

    public void setDel(boolean del) {
        isDel = del;
        // notifyDataSetChanged re-runs bind on visible rows, so their button colour and label
        // follow the new mode.
        notifyDataSetChanged();
    }

    public boolean isDel() {
        return isDel;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car, parent, false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, Car car) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.bind(car);
        // The listener is replaced on every bind and captures the position of that bind; isDel is
        // checked only when clicked, and clicks are ignored while no callback is registered.
        holder.carEditOrDel.setOnClickListener(v -> {
            if (delOrEditCar != null) {
                if (isDel) {
                    delOrEditCar.onDelCar(position);
                } else {
                    delOrEditCar.onEditCar(position);
                }
            }
        });
    }

    /**
     * Null until setDelOrEditCar is called.
     */
    private DelOrEditCar delOrEditCar;

    class ViewHolder extends BaseViewHolder<Car> {
        @BindView(R.id.car_num)
        TextView carNum;
        @BindView(R.id.car_type)
        TextView carType;
        @BindView(R.id.car_vin)
        TextView carVin;
        @BindView(R.id.car_edit_or_del)
        TextView carEditOrDel;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressLint("CheckResult")
        @Override
        protected void bind(Car car) {

            carNum.setText(car.getPlateNumber());

            carType.setText(car.getCx());
            carVin.setText(car.getVin());
            // Hidden on every bind regardless of any flag, so the VIN text set just above is never
            // shown in this list.
            carVin.setVisibility(View.GONE);
            // Example: with isDel false the button shows the car_edit colour and the edit text,
            // and a click calls onEditCar with this row's position.
            carEditOrDel.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                    isDel ? R.color.car_del : R.color.car_edit));
            carEditOrDel.setText(itemView.getContext().getString(isDel ? R.string.del : R.string.edit));
        }
    }

    public void setDelOrEditCar(DelOrEditCar delOrEditCar) {
        this.delOrEditCar = delOrEditCar;
    }

    public interface DelOrEditCar {
        void onEditCar(int position);

        void onDelCar(int position);
    }
}
