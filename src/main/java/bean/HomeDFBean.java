/*
 * Holds one forum topic for a list row. Topic text, body, poster, time and answer count are public
 * fields with setters, while the topic id and category name are private and reachable only through
 * their getters and setters.
 */
package bean;

/** One approved forum topic as the topic list shows it. */
public class HomeDFBean {
    public String topic, body, postedBy, datetime;
    public int noOfAns;
    /**
     * Unlike the fields above, these two can be read only via getTopicId and getCategoryName.
     */
    private int topicId;
    private String categoryName;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * topic is the only public field that also has a getter; the others are read directly.
     */
    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setNoOfAns(int noOfAns) {
        this.noOfAns = noOfAns;
    }
}
