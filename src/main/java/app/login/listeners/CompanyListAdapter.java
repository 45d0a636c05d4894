/*
 * Shows one row per company summary in a RecyclerView, binding its id, name and notification count
 * to views inflated from row_company. Each bind attaches a new CompanyLoginClickListener carrying
 * this adapter and that row's company. The click handler then reads the adapter's listener field,
 * so the listener and the list are state shared by every row.
 */
package app.login.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.account.company.CompanySummary;

import com.belvarix.android.R;

import java.text.MessageFormat;
import java.util.List;

public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.CompanyViewHolder> {
    /**
     * Typed as the empty marker interface, but CompanyLoginClickListener casts it to
     * CompanySelectDialogHolder, so any other implementation makes a row click throw
     * ClassCastException.
     */
    public CompanySelectListener listener;

    /**
     * The list passed in is kept as it is rather than copied, and positions index straight into
     * it, so it must not change without notifying the adapter.
     */
    public List<CompanySummary> companies;

    public CompanyListAdapter(CompanySelectListener listener, List<CompanySummary> companies) {
        this.listener = listener;
        this.companies = companies;
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.row_company, parent, false);
        return new CompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
        CompanySummary favorite = companies.get(position);
        holder.companyId.setText(favorite.getCompanyId());
        holder.companyName.setText(favorite.getCompanyName());
        // If the count is a number, MessageFormat applies locale grouping, so 1234 shows as 1,234
        // in an English locale.
        holder.notificationCount.setText(MessageFormat.format("{0}",
                favorite.getNotifications()));

        // A new listener is set on every bind because recycled holders move between positions;
        // keeping the old one would sign in to the company previously shown in that row.
        holder.row.setOnClickListener(new CompanyLoginClickListener(this, favorite));
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    public class CompanyViewHolder extends RecyclerView.ViewHolder {

        public TextView companyName;
        public TextView companyId;
        public TextView notificationCount;
        public RelativeLayout row;

        public CompanyViewHolder(View view) {
            super(view);

            companyName = (TextView) view.findViewById(R.id.tv_company_name);
            companyId = (TextView) view.findViewById(R.id.tv_company_id);
            notificationCount = (TextView) view.findViewById(R.id.tv_notification_counter);

            row = (RelativeLayout) view.findViewById(R.id.parent);
        }
    }

    public interface CompanySelectListener {
    }
}
