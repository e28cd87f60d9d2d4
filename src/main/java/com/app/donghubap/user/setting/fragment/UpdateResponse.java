/*
 * Plain holder for an update check result: a flag plus version, file name and upload date strings.
 * With no constructor, the flag defaults to false and the strings to null until set, so a missing
 * flag reads as false.
 */
package com.app.donghubap.user.setting.fragment;

public class UpdateResponse {
    private boolean update_available;
    private String latest_version;
    private String file_name;
    private String upload_date;

    // Getters and Setters

    public String getFile_name() {
        return file_name;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public String getUpload_date() {
        return upload_date;
    }

    public boolean isUpdate_available() {
        return update_available;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }

    public void setUpdate_available(boolean update_available) {
        this.update_available = update_available;
    }

    public void setUpload_date(String upload_date) {
        this.upload_date = upload_date;
    }
}
