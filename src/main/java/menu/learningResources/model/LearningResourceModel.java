package menu.learningResources.model;

/**
 * A learning resource; TeacherTopicListActivity_LR keeps a list of this type.
 */
public class LearningResourceModel {
}
