/*
 * Holds a project's id and name, set once by the constructor and only read afterwards.
 */
package com.jaltatia.vmscloudsdk.bean;

/**
 * One project (site) of an enterprise's project tree.
 */
public class VMSSDKProject {
    private String mProjectId;
    private String mProjectName;

    public VMSSDKProject(String projectId, String projectName) {
        mProjectId = projectId;
        mProjectName = projectName;
    }

    public String getProjectId() {
        return mProjectId;
    }

    public String getProjectName() {
        return mProjectName;
    }
}
