/*
 * Shows Car records in a RecyclerView, one item_car row each, with plate number, model, VIN and an
 * action button. A single isDel flag switches every row between edit and delete mode. setDel
 * stores the flag and redraws the rows, bind colours and labels the button from it, and the click
 * listener reads it again at click time. That read decides whether onEditCar or onDelCar on the
 * registered DelOrEditCar callback receives the row position.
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

import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseRecyclerAdapter;
import com.honeywell.cardiagnose.base.BaseViewHolder;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.CarService;

public class CarAdapter extends BaseRecyclerAdapter<Car> {

    CarService carService = ServiceFactory.getInstance().createService(CarService.class);
    /**
     * Shared by all rows and read twice per row: once when the row is drawn and once when its
     * button is clicked.
     */
    private boolean isDel;

    public void setDel(boolean del) {
        isDel = del;
        // The redraw is needed because each row's button colour and text are set only in bind, so
        // rows already on screen would otherwise keep the old mode.
        notifyDataSetChanged();
    }

    public boolean isDel() {
        return isDel;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car, parent, false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, Car car) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.bind(car);
        // A new listener replaces the old one on every bind, so a reused row reports the position
        // of its latest bind. isDel is read at click time, and with no callback set a click does
        // nothing.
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
     * Receives button clicks; null until setDelOrEditCar is called.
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
            // Non-short-circuit |, so all three flags are read; the VIN view is hidden when any
            // one of them is true.
            if (MyApplication.isOversea|MyApplication.isSP|MyApplication.isSPLogo) {
                carVin.setVisibility(View.GONE);
            }
            // Example: with isDel true the button gets the car_del colour and the del text; after
            // setDel(false) and the redraw it shows car_edit and edit.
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
