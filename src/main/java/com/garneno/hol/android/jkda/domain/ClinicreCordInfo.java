package com.garneno.hol.android.jkda.domain;

import java.util.List;

/**
 * Every value here is a String, including codes and flags such as yc, which is "1" or "0" rather
 * than a boolean.
 */
public class ClinicreCordInfo {
	/**
	 * Not the same code set as AuditReport.billType, which holds the document type (1 payment
	 * slip, 2 case record).
	 */
	public String billType;//就诊类型(1-住院/2-门诊)
	public AuditReport sr;//关联的审方信息
	public List<RelationInfo> relation;//关联图片影像图片
	public List<ClinicreCordDetail> list;//关联的就诊信息
	/**
	 * The nested classes are non-static, so each instance needs an enclosing instance of its outer
	 * class; anything that creates them must supply one.
	 */
	public class ClinicreCordDetail 
	{
		public String type;//就诊类型(1-住院/2-门诊)
		/**
		 * With 0 the list fields value and listGroup apply; with 1 the table in customTable
		 * applies.
		 */
		public String tableType;//0-列表/1-表格
		public String name;//名称
		public String value;//列表时值
		public List<ClinicreCordListGroup> listGroup;//列表明细列表
		public String secIndex;//当前节点
		public ClinicreCordCustomTable customTable;//表格
		public String useCount;
		public List<MedicineInfo> ypList;//药品详情列表
		public class MedicineInfo
		{
			public String srId;//审方事件id
			public String rowIndex;//行索引
			public String secIndex;//当前节点索引
			public String name;//药品名称
			public String unit;//规格
			public String amount;//数量
			public String dosage;//用法用量
			public String price;//价格
			public String advice;//医嘱内容
			public String remark;//备注
		}
		public class ClinicreCordCustomTable 
		{
			public List<String> columns;//序列
			public List<ClinicreCordCustomTableRow> rows;//表数据
			public class ClinicreCordCustomTableRow
			{
				public List<String> values;//表行数据
			}
		}
	}
	public class ClinicreCordListGroup 
	{
		public String srId;//审方事件id
		public String groupIndex;//第幾個組
		public List<ReportItemInfo> listItem;//报告详情列表
	}
	public class ReportItemInfo 
	{
		public String srId;//审方事件id
		public String secIndex;//当前节点索引
		public String groupIndex;//第幾組
		public String rowIndex;//第幾行
		public String name;//项目名称
		public String unit;//单位
		public String url;//参考范围
		public String value;//列表值
		public String ck;//参考范围
		public String yc;//是否异常(1-异常,0-否)
	}
	public class AuditReport 
	{
		public String realName;	
		public String srId;//审方事件Id
		public String srType;//单据数据状态(0-审核中/1-已审核)
		public String billName;//病历本名称	
		public String billType;//单据类型(1-缴费单据/2-病历)
        public String healthAccount;//关联相互认证的healthaccount
		public String createTime;
        public String jzsj;//就诊时间
        public String jzsjString;
        public String yy;//院域
        public String visitTimeString; //就诊时间 (访问时长)

	}
	
	public class RelationInfo{

		/*关联图片*/
		public String entryId;//关联ID（非血糖血压）
		public String imageUrl;
		public String localAddress;
		public String structuringUploadInfoRelationId;
		public String uuid;
		public String originalCaseId;
		public String status;
		public String structuringId;
		public String originalId;
		public String originalType;//1-影像，2-病历，3-处方，4-检查，5-化验

	}
	
}
