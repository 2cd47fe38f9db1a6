package com.priravan.usercenter.sdk;

/**
 * Loads the first unread notice into the notice dialog.
 */
class NoticeLoadTask {

	final NoticeAndLoginHintShow show;

	NoticeLoadTask(NoticeAndLoginHintShow show) {
		this.show = show;
	}

	void execute() {
	}
}
