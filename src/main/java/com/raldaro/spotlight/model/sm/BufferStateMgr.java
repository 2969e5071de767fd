package com.raldaro.spotlight.model.sm;

/**
 * Knows the notion of different snapshot buffers
 * for an adapter.
 */
public interface BufferStateMgr {

	/**
	 * Returns the buffer index to write into.
	 * @param adapter Adapter issuing the request
	 * @return an integer representing the index into which
	 * the adapter should write.
	 * return a value less than zero if there is any problem.
	 */
	int getCurrentBufferIndex(Pdo adapter);

	/**
	 * Invoked after the adapter has completed all its computations
	 * for the current buffer index . This call can be used to release
	 * resources for the index.
	 * @param adapter Adapter issuing the request
	 */
	void computationCompleted(Pdo adapter);

}
