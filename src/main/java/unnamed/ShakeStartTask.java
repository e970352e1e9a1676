package unnamed;

class ShakeStartTask implements Runnable {
	
	final MainShakeListener owner;
	 ShakeStartTask(MainShakeListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Ends the vibration and resumes the shake detection paused in onShake.
		owner.activity.getVibrator().cancel();
		owner.activity.shakeListener.start();
	}
}
