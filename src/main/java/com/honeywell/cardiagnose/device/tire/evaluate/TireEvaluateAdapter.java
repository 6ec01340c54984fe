/*
 * Fills a RecyclerView with one row per TireEvaluateBean, turning each bean's position, tire,
 * leak, power and loss values into label text, colours and suggestions. Label and suggestion
 * strings are loaded once from resource arrays in the constructor and indexed by the bean's
 * levels, while power and loss values are sorted into buckets by the powerArray and wastageArray
 * thresholds. Each bind first resets a suggestion view to the colours its ViewHolder captured,
 * then highlights it if needed, because holders are reused between rows. Clicks on highlighted
 * suggestions, the life button and the detail layout go to the listener given through
 * setOnItemClickListener.
 */
package com.honeywell.cardiagnose.device.tire.evaluate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.device.tire.bean.TireEvaluateBean;
import com.honeywell.cardiagnose.utils.DateTimeUtil;
import com.honeywell.cardiagnose.utils.LocalUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TireEvaluateAdapter extends RecyclerView.Adapter<TireEvaluateAdapter.ViewHolder> {

  private Context context;
  private List<TireEvaluateBean> data;
  String[] positionString;
  String[] leakString;
  String[] powerString;
  String[] tireString;
  String[] tireSuggestionString;
  String[] leakSuggestionString;
  String[] powerSuggestionString;
  String[] wastageSuggestionString;
  String suggestReplace;
  /**
   * Power buckets: below 20 selects entry 0 (highlighted), from 20 up to but not including 35
   * selects entry 1, and anything else selects entry 2.
   */
  int[] powerArray = {20, 35, 100};
  /**
   * Loss buckets with inclusive upper bounds: at most 50 selects wastage suggestion 0, above 50 up
   * to 70 entry 1, above 70 up to 75 entry 2, and above 75 entry 3.
   */
  int[] wastageArray = {50, 70, 75, 100};
  /**
   * Decides between simpleDateMonth and simpleDateMonthEn when formatting the suggested
   * replacement month.
   */
  boolean isZh;

  /**
   * 初始化
   *
   * @param context 上下文
   * @param data    轮胎评估数据列表
   */
  public TireEvaluateAdapter(Context context, List<TireEvaluateBean> data) {
    this.context = context;
    this.data = data;
    // These arrays are indexed directly by bean values in onBindViewHolder, so each needs an entry
    // for every level the data can carry, or binding throws ArrayIndexOutOfBoundsException.
    positionString = context.getResources().getStringArray(R.array.tire_postion);
    leakString = context.getResources().getStringArray(R.array.leak_evaluate);
    powerString = context.getResources().getStringArray(R.array.power_evaluate);
    tireString = context.getResources().getStringArray(R.array.tire_evaluate);
    tireSuggestionString = context.getResources().getStringArray(R.array.tire_suggestion);
    leakSuggestionString = context.getResources().getStringArray(R.array.leak_suggestion);
    powerSuggestionString = context.getResources().getStringArray(R.array.power_suggestion);
    wastageSuggestionString = context.getResources().getStringArray(R.array.tire_wastage_suggestion);
    suggestReplace = context.getString(R.string.suggest_replace);
    isZh = LocalUtil.isZh(context);
  }

  /**
   * 重写这个方法，将想要显示的布局文件，以View的形式显示出来
   */
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // 通过布局加载器将XML中定义的布局转换成View对象
    View view = LayoutInflater.from(context).inflate(R.layout.tire_evaluate_item, parent, false);
    return new ViewHolder(view);
  }

  /**
   * 绑定创建好的ViewHolder，并且对RecyclerView的子项数据进行赋值，会在每个子项被滚动到屏幕内的时候执行
   */
  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    // 将数据绑定到ViewHolder
    holder.position.setText(positionString[data.get(position).getPosition()]);
    holder.tire.setText(tireString[data.get(position).getTireLevel()]);
    // Tire levels above 4 hide the suggestion and year sections, and none of their child views are
    // rebound, so while hidden they keep whatever a reused holder last showed.
    if (data.get(position).getTireLevel() > 4) {
      holder.suggestionView.setVisibility(View.GONE);
      holder.yearView.setVisibility(View.GONE);
    } else {
      holder.suggestionView.setVisibility(View.VISIBLE);
      holder.yearView.setVisibility(View.VISIBLE);
      holder.yearView.setVisibility(View.VISIBLE);
      holder.tireLife.setText(data.get(position).getTireLife() + " " + context.getString(R.string.year_string));
      // Every click handler in this method calls mOnItemClickListener with the adapter position
      // captured at bind time, so the listener must be set before rows are clicked.
      holder.tireLifeBt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mOnItemClickListener.onClick(v, position);
        }
      });
      holder.tireSuggestion.setText(tireSuggestionString[data.get(position).getTireLevel()]);
      // Resetting first clears the red colour, underline and listener a recycled holder may carry
      // from another tire, and only then is this row's highlight applied.
      resetSuggestion(holder.tireSuggestion, holder.tireSuggestionColor);
      // Tire levels 1 to 4 are shown red, underlined and clickable; level 0 keeps the default look
      // and no listener.
      if (data.get(position).getTireLevel() > 0 && data.get(position).getTireLevel() <= 4) {
        holder.tireSuggestion.setTextColor(0xffFF0000);
        holder.tireSuggestion.getPaint().setUnderlineText(true);
        holder.tireSuggestion.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mOnItemClickListener.onClick(v, position);
          }
        });
      }
      holder.leakSuggestion.setText(leakSuggestionString[data.get(position).getLeakLevel()]);
      resetSuggestion(holder.leakSuggestion, holder.leakSuggestionColor);
      // Any positive leak level is highlighted and clickable; level 0 stays plain.
      if (data.get(position).getLeakLevel() > 0) {
        holder.leakSuggestion.setTextColor(0xffFF0000);
        holder.leakSuggestion.getPaint().setUnderlineText(true);
        holder.leakSuggestion.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mOnItemClickListener.onClick(v, position);
          }
        });
      }
      resetSuggestion(holder.powerSuggestion, holder.powerSuggestionColor);
      // Example: power 15 is below 20, so both power arrays show entry 0 in red; power 30 shows
      // entry 1 and power 50 shows entry 2, both unhighlighted and not clickable.
      if (data.get(position).getPowerLevel() < powerArray[0]) {
        holder.powerSuggestion.setTextColor(0xffFF0000);
        holder.powerSuggestion.getPaint().setUnderlineText(true);
        holder.powerSuggestion.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mOnItemClickListener.onClick(v, position);
          }
        });
        holder.powerSuggestion.setText(powerSuggestionString[0]);
        holder.power.setText(powerString[0]);
      } else if (data.get(position).getPowerLevel() >= powerArray[0] && data.get(position).getPowerLevel() < powerArray[1]) {
        holder.powerSuggestion.setText(powerSuggestionString[1]);
        holder.power.setText(powerString[1]);
      } else {
        holder.powerSuggestion.setText(powerSuggestionString[2]);
        holder.power.setText(powerString[2]);
      }
      holder.tireDetail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          mOnItemClickListener.onClick(view, position);
        }
      });
      holder.wastageTimeTv.setText("上次计算日期:" + DateTimeUtil.simpleDateString(data.get(position).getLossTime()));
      holder.wastageTv.setText(data.get(position).getLossString());
      // Collects the loss suggestion and, when a loss date exists, the suggested replacement
      // month; the combined text is set at the end.
      StringBuffer buffer = new StringBuffer();
      resetSuggestion(holder.wastageSuggestion, holder.wastageSuggestionColor);
      // Example: loss 60 is above 50 and at most 70, so entry 1 is set on the view and copied into
      // the buffer.
      if (data.get(position).getLossValue() <= wastageArray[0]) {
        holder.wastageSuggestion.setText(wastageSuggestionString[0]);
        buffer.append("" + wastageSuggestionString[0]);
      } else if (data.get(position).getLossValue() <= wastageArray[1]
          && data.get(position).getLossValue() > wastageArray[0]) {
        holder.wastageSuggestion.setText(wastageSuggestionString[1]);
        buffer.append("" + wastageSuggestionString[1]);
      } else if (data.get(position).getLossValue() <= wastageArray[2]
          && data.get(position).getLossValue() > wastageArray[1]) {
        holder.wastageSuggestion.setText(wastageSuggestionString[2]);
        buffer.append("" + wastageSuggestionString[2]);
      } else {
        holder.wastageSuggestion.setText(wastageSuggestionString[3]);
        buffer.append("" + wastageSuggestionString[3]);
      }
      // 计算时间为空时不追加建议更换日期
      if (data.get(position).getLossTime() == null) {
        // Returning here keeps only the bucket suggestion set above, and the buffer is discarded.
        return;
      }
      // Months until replacement are (100 - loss) / 1.4, truncated toward zero, e.g. loss 60 gives
      // 40 / 1.4 = 28.57, so 28 months after the loss date; a loss between 75 and 76 lands here
      // while its bucket above was entry 3.
      if (data.get(position).getLossValue() < 76) {
        int suggestMonth = (int) ((100 - data.get(position).getLossValue()) / 1.4f);
        if (isZh) {
          buffer.append(String.format(suggestReplace,
              DateTimeUtil.simpleDateMonth(getSuggestDate(suggestMonth, data.get(position).getLossTime()))));
        } else {
          buffer.append(String.format(suggestReplace,
              DateTimeUtil.simpleDateMonthEn(getSuggestDate(suggestMonth, data.get(position).getLossTime()))));
        }
      } else if (data.get(position).getLossValue() >= 76 && data.get(position).getLossValue() < 85) {
        // The extra divisor of 1.2 shortens the interval, e.g. loss 80 gives 20 / 1.4 / 1.2 =
        // 11.9, so 11 months.
        int suggestMonth = (int) ((100 - data.get(position).getLossValue()) / 1.4f / 1.2f);
        if (isZh) {
          buffer.append(String.format(suggestReplace,
              DateTimeUtil.simpleDateMonth(getSuggestDate(suggestMonth, data.get(position).getLossTime()))));
        } else {
          buffer.append(String.format(suggestReplace,
              DateTimeUtil.simpleDateMonthEn(getSuggestDate(suggestMonth, data.get(position).getLossTime()))));
        }
      } else if (data.get(position).getLossValue() >= 85 && data.get(position).getLossValue() < 91) {
        // Example: loss 88 gives 12 / 1.4 / 1.5 = 5.71, so 5 months.
        int suggestMonth = (int) ((100 - data.get(position).getLossValue()) / 1.4f / 1.5f);
        if (isZh) {
          buffer.append(String.format(suggestReplace,
              DateTimeUtil.simpleDateMonth(getSuggestDate(suggestMonth, data.get(position).getLossTime()))));
        } else {
          buffer.append(String.format(suggestReplace,
              DateTimeUtil.simpleDateMonthEn(getSuggestDate(suggestMonth, data.get(position).getLossTime()))));
        }
      } else {
        // Loss 91 and above lands here, e.g. 95 gives 5 / 1.4 / 2 = 1.78, so 1 month, and a loss
        // above 100 gives a negative count and a date before the loss time; the text is prefixed
        // with tire_loss_full and shown red and underlined, but no click listener is set after the
        // reset.
        int suggestMonth = (int) ((100 - data.get(position).getLossValue()) / 1.4f / 2f);
        if (isZh) {
          String text = context.getString(R.string.tire_loss_full) + String.format(suggestReplace,
              DateTimeUtil.simpleDateMonth(getSuggestDate(suggestMonth, data.get(position).getLossTime())));
          holder.wastageSuggestion.setTextColor(0xffFF0000);
          holder.wastageSuggestion.getPaint().setUnderlineText(true);
          buffer.append(text);
        } else {
          String text = context.getString(R.string.tire_loss_full) + String.format(suggestReplace,
              DateTimeUtil.simpleDateMonthEn(getSuggestDate(suggestMonth, data.get(position).getLossTime())));
          holder.wastageSuggestion.setTextColor(0xffFF0000);
          holder.wastageSuggestion.getPaint().setUnderlineText(true);
          buffer.append(text);
        }
      }
      // Replaces the bucket text set earlier with the suggestion followed by the replacement date.
      holder.wastageSuggestion.setText(buffer.toString());

    }
  }

  /**
   * Calendar.add rolls years over and clamps the day to the target month's length, e.g. 31 January
   * plus one month gives the last day of February; negative counts move backwards in the default
   * time zone.
   */
  public Date getSuggestDate(int months, Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.add(Calendar.MONTH, months);
    return calendar.getTime();
  }

  /**
   * Restores the colours captured when the holder was created, removes the underline and detaches
   * any click listener, so each bind starts from the layout's defaults.
   */
  private void resetSuggestion(TextView view, ColorStateList color) {
    view.setTextColor(color);
    view.getPaint().setUnderlineText(false);
    view.setOnClickListener(null);
  }

  @Override
  public int getItemCount() {
    // The adapter reads the caller's list directly, so later changes to it appear only after a
    // notify call and a null list fails here.
    return data.size();
  }

  /**
   * Looks up each row view once and records the suggestion views' starting text colours, which
   * resetSuggestion restores on every bind.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    private TextView position;
    private TextView tire;
    private TextView power;
    private TextView leakSuggestion;
    private TextView powerSuggestion;
    private TextView tireSuggestion;
    private RelativeLayout tireDetail;
    private LinearLayout suggestionView;
    private TextView wastageTv;
    private TextView wastageSuggestion;
    private TextView tireLife;
    private Button tireLifeBt;
    private LinearLayout yearView;
    private TextView wastageTimeTv;
    private ColorStateList tireSuggestionColor;
    private ColorStateList leakSuggestionColor;
    private ColorStateList powerSuggestionColor;
    private ColorStateList wastageSuggestionColor;

    public ViewHolder(View view) {
      super(view);
      position = (TextView) view.findViewById(R.id.position_tv);
      tire = (TextView) view.findViewById(R.id.evaluate_tv);
      power = (TextView) view.findViewById(R.id.power_tv);
      leakSuggestion = (TextView) view.findViewById(R.id.leak_suggestion);
      powerSuggestion = (TextView) view.findViewById(R.id.power_suggestion);
      tireSuggestion = (TextView) view.findViewById(R.id.tire_suggestion);
      tireDetail = (RelativeLayout) view.findViewById(R.id.tire_detail_layout);
      suggestionView = (LinearLayout) view.findViewById(R.id.suggestion_view);
      wastageTv = (TextView) view.findViewById(R.id.wastage_tv);
      wastageSuggestion = (TextView) view.findViewById(R.id.wastage_suggestion);
      tireLife = (TextView) view.findViewById(R.id.tire_life_tv);
      tireLifeBt = (Button) view.findViewById(R.id.tire_life_bt);
      yearView = (LinearLayout) view.findViewById(R.id.tire_year_view);
      wastageTimeTv = (TextView) view.findViewById(R.id.wastage_time_tv);
      // Read before any bind alters colours, so these are the layout's own colour states.
      tireSuggestionColor = tireSuggestion.getTextColors();
      leakSuggestionColor = leakSuggestion.getTextColors();
      powerSuggestionColor = powerSuggestion.getTextColors();
      wastageSuggestionColor = wastageSuggestion.getTextColors();
    }
  }

  /**
   * 设置回调监听
   *
   * @param listener 点击回调
   */
  public void setOnItemClickListener(OnItemClickListener listener) {
    this.mOnItemClickListener = listener;
  }

  /**
   * Stays null until setOnItemClickListener runs, and each row click handler calls it without
   * checking.
   */
  private OnItemClickListener mOnItemClickListener = null;

  /**
   * onClick receives the clicked view together with the adapter position the row was bound with.
   */
  public interface OnItemClickListener {
    void onClick(View v, int position);

    void onLongClick(int position);
  }
}
