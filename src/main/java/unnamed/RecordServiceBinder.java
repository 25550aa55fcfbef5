/*
 * Binder handed to clients that bind to RecordService, through which getService returns the
 * service instance itself.
 */
package unnamed;

import android.os.Binder;

import com.calvatix.recitewords.service.RecordService;

public final class RecordServiceBinder extends Binder {
	final RecordService service;
	
	public RecordServiceBinder(RecordService service) {
		this.service = service;
	}
	
	public final RecordService getService(){
		return service;
	}
}
