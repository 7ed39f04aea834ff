/*
 * Holds structured exam results: a bill type, a flat list of content rows, report groups that each
 * hold item rows, and a separate yc list of items. The nested classes are inner, not static, so
 * creating one needs an instance of the enclosing class.
 */
package com.garneno.hol.android.jkda.domain;

import java.util.List;

/**
 * 相应体检结果具体实例
 */
public class StructuringDetailInfo {
	
	/**
	 * One report group with its item rows and its summary fields.
	 */
	public class ReportInfo {

		/**
		 * 结果表id
		 */
		public String srId;
		public String name;               //项目
		public String groupIndex;         //集团内序号
		public List<ReportItemInfo> listItem;    //项目列表
		public String ys;               //阴阳
		public String xj;               //小结
		
		public class ReportItemInfo{
			/**
			 * 结果表id
			 */
			public String srId;
			public String name;               //项目
			public String groupIndex;         //集团内序号(大项序列号)
			public String rowIndex;           //大项序列号
			public String secIndex;           //子项序号
			public String yc;               //异常
			public String value;               //数值
			public String url;               //图片地址
			public String ck;               //参考值
			public String unit;
		}
	}
	
	public class HealthReportContentListInfos {
		/**
		 * 结果明细表id
		 */
		public String srId;
		public String name;               //项目
		public String secIndex;           //子项序号
		public String value;               //数值
		public String type;               //是否异常
		public String tableType;           //判断是否是免费用户
		public String useCount;           //用户使用次数
	}

	public String billType;

	public List<HealthReportContentListInfos> list;

	public List<ReportInfo> listGroup;

	/**
	 * Reuses the item row type of the report groups, so these entries carry the same fields.
	 */
	public List<ReportInfo.ReportItemInfo> yc;
}
