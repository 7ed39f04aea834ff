/*
 * Shows one page of a disease picker inside a DiseaseActivity; the page is chosen by the position
 * argument. When its view is created lazily, it reads type, sex, diseaseType and this page's saved
 * selection from the host activity. It then loads the disease list over RxJava, with the request
 * on the io scheduler and the result on the main thread. The ViewAnimator shows child 2 while
 * loading, child 0 on a response and child 1 on an error, and tapping iv_no_net retries. The
 * adapter puts a "no disease" header row before the disease rows. hasCheck records whether any
 * disease is ticked, and each change is pushed back to the host activity.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.orders.base.LazyFragment;
import com.garneno.hol.android.jkda.common.bean.DiseaseBeanList;
import com.garneno.hol.android.jkda.common.bean.DiseaseListItem;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.DiseaseActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.DiseaseFamilyActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.DiseaseSingleActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 疾病 List Fragment
 */

public class DiseaseListFragment extends LazyFragment {

    private static final String POSITION = "position";
    /**
     * Index of this page in the host; it stays 0 when no arguments were set.
     */
    private int position;

    private DiseaseActivity diseaseActivity;
    private ViewAnimator list_animator;
    private View iv_no_net;
    private RecyclerView diseases_list;
    private DiseaseListAdapter adapter;
    private String type;
    private String sex;
    private int diseaseType;
    private List<String> diseaseSelection;

    /**
     * Keeps the position in the arguments bundle, which the framework restores when it recreates
     * the fragment, instead of in a field.
     */
    public static Fragment newInstance(int position) {
        Fragment fragment = new DiseaseListFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a DiseaseActivity, otherwise this cast throws.
        diseaseActivity = (DiseaseActivity) getActivity();

        initArgs();
    }

    private void initArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt(POSITION);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.disease_list_fragment);

        initView();
        handleData();
        loadDiseaseList();

    }

    private void initView() {
        list_animator = (ViewAnimator) findViewById(R.id.list_animator);
        iv_no_net = findViewById(R.id.iv_no_net);
        diseases_list = (RecyclerView) findViewById(R.id.diseases_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(diseaseActivity);
        diseases_list.setLayoutManager(layoutManager);

        iv_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDiseaseList();
            }
        });
    }

    /**
     * Must run before loadDiseaseList, because the request body is built from sex and type. When
     * diseaseType is 2, the page position replaces the host's sex. Position 0 sends "1", position
     * 1 sends "2", and positions 2 and 3 send an empty value; any other position keeps the host's
     * sex.
     */
    private void handleData() {
        type = diseaseActivity.getType();
        sex = diseaseActivity.getSex();
        diseaseType = diseaseActivity.getDiseaseType();
        diseaseSelection = diseaseActivity.getDiseaseSelection(position);

        if (diseaseType == 2) {
            switch (position) {
                case 0:
                    sex = "1";
                    break;
                case 1:
                    sex = "2";
                    break;
                case 2:
                case 3:
                    sex = "";
                    break;
            }
        }
    }


    private void loadDiseaseList() {
        // The loading child is shown until either consumer switches it.
        list_animator.setDisplayedChild(2);
        Map<String, String> bodiesMap = new HashMap<>();
        // An empty sex is sent as an empty string and an empty type as "0", so neither key is ever
        // absent from the body.
        bodiesMap.put("sex", StringUtils.isEmpty(sex) ? "" : sex);
        bodiesMap.put("type", StringUtils.isEmpty(type) ? "0" : type);
        ApiService.healthRecord.getDiseaseList(bodiesMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DiseaseBeanList>() {
                    @Override
                    public void accept(@NonNull DiseaseBeanList diseaseList) throws Exception {
                        // The response can arrive after the fragment has left its activity; the UI
                        // is then not touched.
                        if (getActivity() == null) {
                            return;
                        }
                        list_animator.setDisplayedChild(0);
                        if (diseaseList == null) {
                            return;
                        }
                        if (diseaseList.getSuccess() == 1) {
                            List<DiseaseListItem> list = diseaseList.getData();
                            // The adapter is created once, and the saved selection is applied only
                            // then. Later loads, such as a retry, only swap in the new list and
                            // redraw.
                            if(adapter == null){
                                adapter = new DiseaseListAdapter(list);
                                adapter.setSelections(diseaseSelection);
                                diseases_list.setAdapter(adapter);
                            }else{
                                adapter.setList(list);
                            }
                        } else {
                            ToastUtil.show(getActivity(), diseaseList.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (getActivity() == null) {
                            return;
                        }
                        // Switches to the error child, whose iv_no_net view triggers a retry when
                        // tapped.
                        list_animator.setDisplayedChild(1);
                        ToastUtil.show(getActivity(), VolleyErrorHelper.getMessage(e, getActivity()));
                    }
                });

    }

    /**
     * A holder fills only the fields for its own row type. Header holders leave disease_name and
     * disease_choice null, and disease holders leave the no_disease fields null.
     */
    private class DiseaseViewHolder extends RecyclerView.ViewHolder{
        TextView no_disease_name;
        View no_disease_choice, no_disease;

        TextView disease_name;
        View disease_choice;

        public DiseaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class DiseaseListAdapter extends RecyclerView.Adapter<DiseaseViewHolder>{


        /**
         * Adapter positions are offset by one from this list, because row 0 is the header.
         */
        List<DiseaseListItem> list;

        public DiseaseListAdapter(List<DiseaseListItem> list) {
            this.list = list;
        }

        public void setList(List<DiseaseListItem> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * True when at least one disease is ticked. The header shows as selected only when this is
         * false.
         */
        boolean hasCheck;//是否勾选了疾病

         /**
          * Marks every loaded item whose id the selection contains. checkNoDisease then recomputes
          * hasCheck in both branches, so an empty or null selection leaves hasCheck false.
          */
         public void setSelections(List<String> selection) {
            if (selection != null && !selection.isEmpty() && list != null) {
                for (DiseaseListItem diseaseListItem:list) {
                    if (selection.contains(diseaseListItem.getDiseaseId())) {
                        diseaseListItem.setSel(true);
                    }
                }
                checkNoDisease();
                notifyDataSetChanged();
            } else {
                checkNoDisease();
            }

        }

        @Override
        public DiseaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DiseaseViewHolder holder;
            View view;
            // View type 0 is the header layout; every other row uses the disease item layout.
            if(viewType == 0){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.disease_title, parent, false);
                holder = new DiseaseViewHolder(view);
                holder.no_disease_name = (TextView) view.findViewById(R.id.no_disease_name);
                holder.no_disease_choice = view.findViewById(R.id.no_disease_choice);
                holder.no_disease = view.findViewById(R.id.no_disease);
            }else{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.disease_item, parent, false);
                holder = new DiseaseViewHolder(view);
                holder.disease_name = (TextView) view.findViewById(R.id.disease_name);
                holder.disease_choice = view.findViewById(R.id.disease_choice);
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(DiseaseViewHolder holder, int position) {
            if (getItemViewType(position) == 0) {
                // The header is selected when nothing is ticked, and its text switches to the
                // highlight colour in that state.
                holder.no_disease_choice.setSelected(!hasCheck);
                holder.no_disease_name.setTextColor(Color.parseColor(hasCheck ? "#000000" : "#21bca7"));
                holder.no_disease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //更新 无疾病状态, 疾病状态，及 "无"状态 。
                        boolean isChecked = holder.no_disease_choice.isSelected(); //真正的状态， 非反的
                        // A header that is already selected means nothing is ticked, so the tap
                        // does nothing.
                        if (isChecked) {
                            return;
                        }

                        // isChecked is false at this point, so hasCheck becomes false and
                        // refreshToUnChecked clears every item. updateSelection then sends an
                        // empty list to the host.
                        hasCheck = isChecked;

                        if (!hasCheck) {
                            refreshToUnChecked();
                        }else {
                            notifyDataSetChanged();
                        }
                        updateSelection();
                    }
                });
            } else {
                // Shifts past the header; adapter position 3 reads list index 2.
                DiseaseListItem item = list.get(position - 1);
                holder.disease_name.setText(item.getDiseaseName());
                holder.disease_choice.setSelected(item.isSel());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //更新当前疾病状态。
                        boolean isChecked = item.isSel();
                        // Toggles the item. checkNoDisease then recomputes hasCheck, which can
                        // flip the header on or off, and the new selection goes to the host.
                        item.setSel(!isChecked);

                        notifyDataSetChanged();

                        checkNoDisease();

                        updateSelection();
                    }
                });

                // While nothing is ticked, every disease name is greyed. Once something is ticked,
                // ticked names use the highlight colour and the rest turn black.
                if (!hasCheck) {
                    holder.disease_name.setTextColor(Color.parseColor("#cdcdcd"));
                }else {
                    holder.disease_name.setTextColor(Color.parseColor(item.isSel() ? "#21bca7" : "#000000"));
                }
            }

        }

        @Override
        public int getItemCount() {
            // A null list still gives one row, the header.
            return 1 + (list == null ? 0 : list.size());
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        /**
         * Returns null only when no list has loaded. Otherwise ids are turned into strings with +
         * "", and an empty list means nothing is ticked.
         */
        public List<String> getSelections() {
            if (list == null) {
                return null;
            }
            List<String> selectForList = new ArrayList<>();
            for (DiseaseListItem item : list) {
                if (item.isSel()) {
                    selectForList.add(item.getDiseaseId() + "");
                }
            }
            return selectForList;
        }

        /**
         * The host's concrete type decides where the selection goes; a host of neither subclass
         * receives nothing. The family host also gets the fragment's page position, which is the
         * outer field and not the row position.
         */
        private void updateSelection() {
            List<String> selectForList = getSelections();

            if (diseaseActivity instanceof DiseaseSingleActivity){
                DiseaseSingleActivity singleActivity = (DiseaseSingleActivity) diseaseActivity;
                singleActivity.setSelectionList(selectForList);
            }else if (diseaseActivity instanceof DiseaseFamilyActivity){
                DiseaseFamilyActivity familyActivity = (DiseaseFamilyActivity) diseaseActivity;
                familyActivity.setFamilySelections(selectForList, position);
            }

        }

        /**
         * Does nothing until a list has loaded; after clearing, it redraws so the grey styling
         * applies.
         */
        public void refreshToUnChecked(){
            if (list != null) {
                for (DiseaseListItem item : list) {
                    item.setSel(false);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Stops at the first ticked item, then redraws so the header and the name colours follow
         * the new hasCheck.
         */
        private void checkNoDisease(){
            //需要根据 list 中的 状态，  更新 无疾病 的状态。
            hasCheck = false;
            if (list != null) {
                for (DiseaseListItem item : list) {
                    if (item.isSel()) {
                        hasCheck = true;
                        break;
                    }
                }
            }

            notifyDataSetChanged();
        }

    }


}
