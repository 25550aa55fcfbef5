/*
 * Runnable that calls hideRecord on the given RecordService when run, so hiding can be posted or
 * scheduled for later.
 */
package unnamed;

import com.calvatix.recitewords.service.RecordService;

public final class RecordServiceTask implements Runnable {
	final RecordService service;
	
	public RecordServiceTask(RecordService service){
		this.service = service;
	}

	@Override
	public final void run() {
		service.hideRecord();
	}

}
