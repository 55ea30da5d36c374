/*
 * Gson-mapped topic record: the four fields are filled from the JSON keys named in @SerializedName
 * and can only be read back through the getters, since the class has no setters.
 */
package menu.learningResources.model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One topic of a chapter in the GetLearningDetails reply.
 */
public class ModelLearningResourceDetailsRecord {

    @SerializedName("TopicId")
    @Expose
    private int topicId;
    @SerializedName("Topic")
    @Expose
    private String topic;
    @SerializedName("TopicDetails")
    @Expose
    private String topicDetails;
    /**
     * The name of whoever entered the topic, taken from the EnterBy key; Gson leaves it null when
     * the reply lacks that key.
     */
    @SerializedName("EnterBy")
    @Expose
    private String enterBy;

    public int getTopicId() {
        return topicId;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicDetails() {
        return topicDetails;
    }

    public String getEnterBy() {
        return enterBy;
    }
}
