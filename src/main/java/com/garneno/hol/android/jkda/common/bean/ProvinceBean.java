/*
 * Reply envelope holding a success flag, a code and a message around a list of region entries,
 * each with an id, a name and a level. Both classes only hold values for serialization and expose
 * accessors without checks.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

public class ProvinceBean implements Serializable {
    private boolean success;
    private int code;
    private String message;
    /**
     * Null until set. Nothing here separates the two levels, so a caller that wants only one level
     * must filter by levelId.
     */
    private List<ProvinceInfo> data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ProvinceInfo> getData() {
        return data;
    }

    public void setData(List<ProvinceInfo> data) {
        this.data = data;
    }

    /**
     * One region entry; it is Serializable so that the enclosing reply can be serialized whole.
     */
    public static class ProvinceInfo implements Serializable {
        private int id;
        private String name;
        private int levelId;  // 1 province, 2 city

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevelId() {
            return levelId;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }
    }
}
