/*
 * Holds one row for TeacherResourceMasterAdapter: resource id and name, topic count, sequence
 * number, and an EnterBy text with its EnterById number. The adapter shows the name and count on a
 * card and passes resID to its callback. An EnterById of 0 never counts as a match with the
 * current employee id.
 */
package menu.learningResources.model;

    public class TeacherResourceMasterListModel {
        public int seqNo, resID;
        public String resName, EnterBy;
        /**
         * Left unset, both ints stay 0, so the card shows a topic count of 0 and a tap reports
         * false.
         */
        public int totalNoOfTopics, EnterById;

        public int getEnterById() {
            return EnterById;
        }

        public void setEnterById(int enterById) {
            EnterById = enterById;
        }

        public String getEnterBy() {
            return EnterBy;
        }

        public void setEnterBy(String enterBy) {
            EnterBy = enterBy;
        }

        public int getSeqNo() {
            return seqNo;
        }

        public void setSeqNo(int seqNo) {
            this.seqNo = seqNo;
        }

        public int getResID() {
            return resID;
        }

        public void setResID(int resID) {
            this.resID = resID;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public int getTotalNoOfTopics() {
            return totalNoOfTopics;
        }

        public void setTotalNoOfTopics(int totalNoOfTopics) {
            this.totalNoOfTopics = totalNoOfTopics;
        }
    }
