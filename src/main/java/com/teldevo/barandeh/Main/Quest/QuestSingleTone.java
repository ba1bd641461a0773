/*
 * Holds a session, a quest model and marathinwName string in one shared instance that quest
 * screens read and write.
 */
package com.teldevo.barandeh.Main.Quest;

public class QuestSingleTone {
    private static QuestSingleTone _global;

    private String session;
    private String questModel;
    private String marathinwName;

    /**
     * Returns the stored instance. If there is none, it constructs one, and the constructor stores
     * it, so later calls return that same object.
     */
    public static QuestSingleTone get_global() {
        if (_global!=null)
            return _global;
        else
            return new QuestSingleTone();
    }

    /**
     * Any direct construction overwrites the shared instance; values set on the previous one are
     * then no longer reachable through get_global.
     */
    public QuestSingleTone(){
        _global=this;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getQuestModel() {
        return questModel;
    }

    public void setQuestModel(String questModel) {
        this.questModel = questModel;
    }

    public String getMarathinwName() {
        return marathinwName;
    }

    public void setMarathinwName(String marathinwName) {
        this.marathinwName = marathinwName;
    }

}
