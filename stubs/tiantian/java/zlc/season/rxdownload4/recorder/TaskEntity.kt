// Stand-in for RxDownload4 (the fork this app used): only the members this app calls.
package zlc.season.rxdownload4.recorder

import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.Task
import zlc.season.rxdownload4.manager.Status

/** The recorded state of a task. */
data class TaskEntity(
    var id: Int = 0,
    var task: Task,
    var status: Status,
    var progress: Progress
)
