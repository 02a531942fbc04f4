/*
 * Binds each PackageInfo to a row with its label, its icon and either an add button or an added
 * label. Which of the two shows depends on whether GameInfoDao already holds the package, checked
 * on every bind. A tap flips the row at once and records the package with the presenter for the
 * batch sent when the screen closes. The same tap saves the package to the DAO and restarts the
 * game-list load on a pool thread.
 */
package com.ralrobex.spaceplus.gamebox.feature.addgame;

import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.db.GameInfo;
import com.ralrobex.spaceplus.gamebox.db.dao.GameInfoDao;
import com.ralrobex.spaceplus.gamebox.service.LoadMyGameService;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.tcl.mig.commonframework.base.BaseApplication;
import com.tcl.mig.commonframework.thread.ThreadPool;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAppItem((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    private AddGameContract.Presenter presenter;
    private List<PackageInfo> apps;

    public AppListAdapter(AddGameContract.Presenter presenter) {
        this.presenter = presenter;
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView addButton;
        TextView addedLabel;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            addButton = (TextView) itemView.findViewById(R.id.add);
            addedLabel = (TextView) itemView.findViewById(R.id.added);
        }
    }

    public AppViewHolder inflateItem(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.gameboost_item_app_list, null);
        return new AppViewHolder(view);
    }

    public void bindAppItem(final AppViewHolder holder, int position) {
        // apps is non-null here, because while it is null getItemCount reports zero and no row is
        // bound.
        final PackageInfo info = apps.get(position);
        final String appLabel = info.applicationInfo.loadLabel(BaseApplication.getContext().getPackageManager()).toString();
        holder.title.setText(appLabel);
        ImageLoader.getInstance().loadAppIcon(holder.icon, info.packageName, true, R.drawable.game_box_gamerecemand_default);
        // This lookup runs on the binding thread for every row. Once the background save below is
        // done, rebinding the row shows it as added.
        if (GameInfoDao.getInstance(BaseApplication.getContext()).contains(info.packageName)) {
            holder.addButton.setVisibility(View.GONE);
            holder.addedLabel.setVisibility(View.VISIBLE);
        } else {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.addedLabel.setVisibility(View.GONE);
            // The listener is set only on rows not yet added; a recycled row that turns into an
            // added row keeps its button hidden.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FBPageEvent.simpleReport(null, "d007", "1");
                    // The row changes before the save finishes, so the user sees the result at
                    // once.
                    holder.addButton.setVisibility(View.GONE);
                    holder.addedLabel.setVisibility(View.VISIBLE);
                    presenter.addPackage(info.packageName);
                    ThreadPool.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // LoadMyGameService is started only after save returns on this pool
                            // thread.
                            GameInfoDao.getInstance(BaseApplication.getContext()).save(new GameInfo(info.packageName, appLabel, 3), true);
                            LoadMyGameService.startLoadGames(BaseApplication.getContext());
                        }
                    });
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    public void setApps(List<PackageInfo> packages) {
        this.apps = packages;
        // Replaces the whole list and redraws every row; passing null empties it.
        notifyDataSetChanged();
    }
}
