/*
 * RecyclerView adapter listing trust circle persons. Each row shows a masked email, the name and
 * the privilege as bold-labelled HTML. Each row's action button and menu button get click handlers
 * that receive this adapter, and the menu handler also gets the row's holder. The list is kept by
 * reference, so callers that change it must notify the adapter.
 */
package app.core;
import android.view.ViewGroup;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.R;
import com.velvetro.eye.trustcircle.TrustCirclePerson;

import java.util.ArrayList;
import java.util.List;

public final class TrustCircleAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself, which getItemCount and onBindViewHolder both index into.
     */
    public final List persons;
    public final TrustCircleScreen presenter;

    public TrustCircleAdapter(ArrayList arrayList, TrustCircleScreen trustCirclePresenter) {
        this.persons = arrayList;
        this.presenter = trustCirclePresenter;
    }

    @Override
    public final int getItemCount() {
        return this.persons.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new TrustCircleViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.trust_circle_item, recyclerView, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        TrustCircleViewHolder aliasesViewHolder = (TrustCircleViewHolder) itemViewHolder;
        // The position is captured at bind time, so the handler sees the index the row had when it
        // was last bound.
        aliasesViewHolder.actionButton.setOnClickListener(new ClickHandler5(i, 3, this));
        aliasesViewHolder.menuButton.setOnClickListener(new ClickHandler2(11, this, aliasesViewHolder));
        String email = ((TrustCirclePerson) persons.get(i)).email;
        // Masks the second half of the local part of the address
        aliasesViewHolder.emailView.setText(Html.fromHtml(CodeUtils.newBuilderWith("<b>Email: </b> ").append(email.substring(0, email.indexOf("@") / 2)).append("****@").append(email.substring(email.indexOf("@") + 1)).toString()));
        aliasesViewHolder.nameView.setText(Html.fromHtml(CodeUtils.newBuilderWith("<b>Name: </b>").append(((TrustCirclePerson) persons.get(i)).name).toString()));
        // Any privilege other than full_access, in any letter case, is shown as Limited Access.
        aliasesViewHolder.privilegeView.setText(Html.fromHtml(CodeUtils.newBuilderWith("<b>Privilege: </b>").append(((TrustCirclePerson) persons.get(i)).privilege.equalsIgnoreCase("full_access") ? "Full Access" : "Limited Access").toString()));
    }
}
