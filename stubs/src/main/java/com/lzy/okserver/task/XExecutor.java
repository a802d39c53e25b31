// Stand-in for OkServer's XExecutor: only the all-tasks-ended listener type the code registers.
package com.lzy.okserver.task;

public class XExecutor {
    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
