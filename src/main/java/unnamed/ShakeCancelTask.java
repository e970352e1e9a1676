package unnamed;

class ShakeCancelTask implements Runnable {
	
	final MainShakeListener owner;
	ShakeCancelTask(MainShakeListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Stops only the vibration. Shake detection is not restarted here.
		owner.activity.getVibrator().cancel();
	}
}
