package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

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
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.HDFAppointmentUploadActivity;
import com.garneno.hol.android.jkda.utils.listener.DeleteFileListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @describe 预约上传适配器
 */
public class AppointmentGridAdapter extends BaseAdapter{
    /**
     * Starts at -1 and changes only through setSelectedPosition.
     */
    private int selectedPosition = -1;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    private List<FileBean> fileList;
    private int currentPosition;
    private Context context;

    /**
     * Static, so one listener is shared by every instance of this adapter. When it is null, delete
     * taps do nothing.
     */
    public static DeleteFileListener listener;

    public AppointmentGridAdapter(Context context, List<FileBean> fileList) {
        this.context = context;
        this.fileList = fileList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is the file count plus one add tile, or just the file count once the limit is
        // reached. For example, with a limit of 4, two files give 3 cells and four files give 4. A
        // null list gives a single add tile.
        if(fileList!=null && (fileList.size()>=HDFAppointmentUploadActivity.maxImageNum)){
            return fileList.size();
        }else {
            return fileList!=null?fileList.size()+1:1;
        }
    }

    @Override
    public Object getItem(int item) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hdf_appointment_gridview_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.deleteButton = (Button) convertView.findViewById(R.id.item_grida_bt);
            holder.gridRelativeLayout=(RelativeLayout)convertView.findViewById(R.id.gridItemLayout);

            // Sizes are set only when a cell is first inflated. Each side is (device width − 80) /
            // 4 and the image is 50 smaller per side, so a width of 1080 gives 250 and 200.
            ViewGroup.LayoutParams params=holder.gridRelativeLayout.getLayoutParams();
            params.width= (GlobalUtil.getDeviceWidth(context)-80)/4;
            params.height=(GlobalUtil.getDeviceWidth(context)-80)/4;
            holder.gridRelativeLayout.setLayoutParams(params);

            ViewGroup.LayoutParams imageParams=holder.imageView.getLayoutParams();
            imageParams.width=params.width-50;
            imageParams.height=params.height-50;
            holder.imageView.setLayoutParams(imageParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        currentPosition=position;

        // The add tile is the cell at index fileList.size() while under the limit, or the only
        // cell when the list is null. Its pending image load is cancelled so an earlier file load
        // cannot replace the add icon, and the delete button is hidden.
        if (fileList==null || ((position ==fileList.size()) && fileList.size()<HDFAppointmentUploadActivity.maxImageNum)) {
            imageLoader.cancelDisplayTask(holder.imageView);
            holder.imageView.setImageBitmap(FileUtil.readBitMap(context, R.drawable.gh_jt));
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            final FileBean fileBean=fileList.get(position);
            // Each file is read from local storage by its path, with the loading picture passed
            // through FileUtil.getModelOptions.
            imageLoader.displayImage("file://" + fileBean.getFileUrl(),
                    holder.imageView,
                    FileUtil.getModelOptions(R.drawable.image_loading,0));

            // The listener is set again on each bind so that it reports this cell's current
            // position.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppointmentGridAdapter.listener!=null){
                        AppointmentGridAdapter.listener.deleteFilesBack(position);
                    }
                }
            });
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
    class ViewHolder {
        public ImageView imageView;
        public Button deleteButton;

        public RelativeLayout gridRelativeLayout;
    }
}
