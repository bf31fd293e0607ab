package inc.com.wuyin.calendar;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import inc.com.wuyin.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The months of a day picker, shared by the pickers of calendar and calendarview: one item a month
 * from the model's yearStart/monthStart on, each with its title, the week's day names (Sunday
 * first) and its days, every day with its tag (the last of tags for that date, else defTag) and
 * its state. Taps on days go to the subclass, which keeps the selection.
 */
public abstract class MonthAdapter<D extends SimpleMonthAdapter.CalendarDay, M extends MonthAdapter.Model<D>> extends RecyclerView.Adapter<MonthAdapter.Holder> implements View.OnClickListener {
    /** How a day is drawn; a BUSY day takes no tap, a MARKED one looks busy but does. */
    protected static final int NORMAL = 0, SELECTED = 1, IN_RANGE = 2, BUSY = 3, MARKED = 4;
    private static final int[] BACKGROUNDS = {android.R.color.transparent, R.color.color_51C1B7, R.color.calendar_range, R.color.calendar_busy, R.color.calendar_busy};
    private static final int[] TEXT_COLORS = {R.color.color_3, R.color.white, R.color.color_3, R.color.color_6, R.color.color_6};
    private static final String WEEK = "日一二三四五六";
    protected final M dataModel;

    /** What every picker's DataModel gives: the months to show (monthStart counts from 0) and the days' tags. */
    public static class Model<D> {
        public int yearStart;
        public int monthStart;
        public int monthCount;
        public String defTag;
        public List<D> tags = new ArrayList<>();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final List<TextView> days = new ArrayList<>();

        Holder(View month) {
            super(month);
            title = (TextView) month.findViewById(R.id.calendar_title);
        }
    }

    protected MonthAdapter(M dataModel) {
        this.dataModel = dataModel;
    }

    /** A day of the subclass's type. */
    protected abstract D day(int year, int month, int day);

    /** How the day is drawn: NORMAL, SELECTED, IN_RANGE, BUSY or MARKED. */
    protected abstract int state(D day);

    protected abstract void onDayClick(D day);

    /** The first day of the month shown at that position. */
    public Calendar month(int position) {
        return new GregorianCalendar(dataModel.yearStart, dataModel.monthStart + position, 1);
    }

    protected D tagged(D day) {
        day.tag = dataModel.defTag;
        for (D tagged : dataModel.tags) {
            if (tagged.equals(day)) {
                day.tag = tagged.tag;
            }
        }
        return day;
    }

    @Override
    public int getItemCount() {
        return dataModel.monthCount;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LinearLayout month = (LinearLayout) inflater.inflate(R.layout.calendar_month, parent, false);
        Holder holder = new Holder(month);
        // The week's day names, then six weeks.
        for (int row = 0; row < 7; row++) {
            LinearLayout week = new LinearLayout(parent.getContext());
            for (int column = 0; column < 7; column++) {
                TextView cell = (TextView) inflater.inflate(R.layout.calendar_day, week, false);
                if (row == 0) {
                    cell.setText(WEEK.substring(column, column + 1));
                } else {
                    holder.days.add(cell);
                }
                week.addView(cell);
            }
            month.addView(week);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Calendar month = month(position);
        int year = month.get(Calendar.YEAR), monthOfYear = month.get(Calendar.MONTH);
        int first = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY, count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        holder.title.setText(year + "年" + (monthOfYear + 1) + "月");
        Resources resources = holder.itemView.getResources();
        for (int i = 0; i < holder.days.size(); i++) {
            TextView cell = holder.days.get(i);
            int dayOfMonth = i - first + 1;
            D day = dayOfMonth >= 1 && dayOfMonth <= count ? tagged(day(year, monthOfYear, dayOfMonth)) : null;
            int state = day == null ? NORMAL : state(day);
            cell.setText(day == null ? "" : TextUtils.isEmpty(day.tag) ? dayOfMonth + "" : dayOfMonth + "\n" + day.tag);
            cell.setTag(day);
            cell.setOnClickListener(day == null || state == BUSY ? null : this);
            cell.setBackgroundResource(BACKGROUNDS[state]);
            cell.setTextColor(resources.getColor(TEXT_COLORS[state]));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View cell) {
        onDayClick((D) cell.getTag());
    }
}
