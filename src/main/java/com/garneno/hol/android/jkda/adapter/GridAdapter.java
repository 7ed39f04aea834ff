/*
 * Backs a grid of picked images in which each file gets a cell and one extra trailing cell shows
 * the add-image picture. getView inflates a square cell and fills it either with the placeholder,
 * with no delete button, or with the file loaded asynchronously through the shared ImageLoader.
 * Tapping a file's delete button passes its position to the static listener, whose owner must
 * update the list and refresh the grid.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.utils.listener.DeleteFileListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    /**
     * Static, so one listener is shared by every GridAdapter instance; while it is null, delete
     * taps do nothing.
     */
    public static DeleteFileListener listener;

    private List<FileBean> fileList;
    private Context context;
    private LayoutInflater inflater; // 视图容器

    /**
     * Starts at -1 and changes only through setSelectedPosition; getView does not read it.
     */
    private int selectedPosition = -1;// 选中的位置
    ImageLoader imageLoader = ImageLoader.getInstance();

    private int currentPosition;

    public GridAdapter(Context context , List<FileBean> paths) {
        this.context = context;
        this.fileList = paths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One more than the file count, for the add cell: 3 files give 4 cells with position 3 as
        // the add cell, and a null list gives just the add cell at position 0.
        return (fileList != null) ? fileList.size() +1 : 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * GridView Item设置，最后一项为添加图片
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.upload_case_gridview_item,
                    null);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.deleteButton =(Button)convertView.
                    findViewById(R.id.item_grida_bt);
            holder.gridRelativeLayout =(RelativeLayout)convertView.
                            findViewById(R.id.gridItemLayout);
            ViewGroup.LayoutParams params=holder.gridRelativeLayout.getLayoutParams();
            // The cell side is a quarter of the device width after subtracting 50, so a width of
            // 1080 gives (1080-50)/4 = 257 by integer division; it is set only when a cell is
            // first inflated.
            params.width=(GlobalUtil.getDeviceWidth(context)-50)/4;
            params.height=(GlobalUtil.getDeviceWidth(context)-50)/4;
            holder.gridRelativeLayout.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        currentPosition = position;
        if (fileList == null || position ==fileList.size()) {
            // A recycled cell may still have a file image loading, which would otherwise replace
            // the placeholder once it finished.
            imageLoader.cancelDisplayTask(holder.imageView);
            holder.imageView.setImageBitmap(FileUtil.readBitMap(context,R.drawable.gridview_image_item));
            // the add cell has no file to delete
            holder.deleteButton.setVisibility(View.GONE);
        }else{
            holder.deleteButton.setVisibility(View.VISIBLE);
            FileBean fileBean=fileList.get(position);
            imageLoader.displayImage("file://"+fileBean.getFileUrl(),holder.imageView, FileUtil.getModelOptions(R.drawable.image_loading, 0));

            // The click listener is replaced on every bind because cells are recycled, so the
            // captured position is always the one the cell shows now.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if(listener!=null)listener.deleteFilesBack(position);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView imageView;
        public Button deleteButton;
        public RelativeLayout gridRelativeLayout;
    }
}
