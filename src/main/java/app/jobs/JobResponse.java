/*
 * Wraps a single Job read from the "job" key; getJob returns null when that key is absent.
 */
package app.jobs;

import com.google.gson.annotations.SerializedName;

public class JobResponse {

    @SerializedName("job")
    private Job job;

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }
}
