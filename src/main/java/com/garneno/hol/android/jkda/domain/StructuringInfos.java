/*
 * Holds a structuring record in three parts: an untyped bcrows list, a list of data elements, and
 * a structureinfo summary. Each part has a public field plus a getter and setter. Both inner
 * classes are non-static and print their fields through toString.
 */
package com.garneno.hol.android.jkda.domain;

import java.util.List;

public class StructuringInfos {
	public List<Object> bcrows;

	public List<Object> getBcrows() {
		return bcrows;
	}

	public void setBcrows(List<Object> bcrows) {
		this.bcrows = bcrows;
	}

	public List<DataElement> dataElementVos;

	public List<DataElement> getDataElementVos() {
		return dataElementVos;
	}

	public void setDataElementVos(List<DataElement> dataElementVos) {
		this.dataElementVos = dataElementVos;
	}
	public Structureinfo structureinfo;

	/**
	 * Returns Object even though the field is a Structureinfo, so callers must cast it before they
	 * can read the summary fields.
	 */
	public Object getStructureinfo() {
		return structureinfo;
	}

	public void setStructureinfo(Structureinfo structureinfo) {
		this.structureinfo = structureinfo;
	}

	@Override
	public String toString() {
		// The label printed is StructuringInfo, not the class name.
		return "StructuringInfo [bcrows=" + bcrows + ", dataElementVos=" + dataElementVos + ", structureinfo="
				+ structureinfo + "]";
	}

	//结构化信息概要
	public  class Structureinfo {
		public String auditorTime;
		public String auditorTimeString;
		public String entryName;
		public String healthAccount;
		public String structuringId;

		@Override
		public String toString() {
			return "Structureinfo [auditorTime=" + auditorTime + ", auditorTimeString=" + auditorTimeString
					+ ", entryName=" + entryName + ", healthAccount=" + healthAccount + ", structuringId="
					+ structuringId + "]";
		}
	}

	//具体结果信息子项
	public class DataElement {
		 /**
		  * Every value here is kept as a string, sortId and width included.
		  */
		 public String detailId;
		 public String innerCode;
		 public String innerName;
		 public String innerValue;
		 public String sortId;
		 public String width;
		@Override
		public String toString() {
			return "DataElement [detailId=" + detailId + ", innerCode=" + innerCode + ", innerName=" + innerName
					+ ", innerValue=" + innerValue + ", sortId=" + sortId + ", width=" + width + "]";
		}

	}

}
