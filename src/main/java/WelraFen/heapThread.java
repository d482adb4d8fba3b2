package WelraFen;

public class heapThread implements Runnable {

  boolean isStayable=false;
  // The thread of the newest loop; an older loop ends when it wakes.
  Thread loopThread=null;
  double garbageCollected=0.00;
  Runtime runtime=Runtime.getRuntime();

  public String getCondition(){

    return ("\nВсего: "+String.valueOf((int)(runtime.totalMemory()/1024))+" Kb"+'\n'+"Fluency: "+String.valueOf((int)(runtime.freeMemory()/1024))+" Kb");
  }

  public void cleanHeap(){
    System.gc();
    runtime.gc();
  }

  public void cycleHeap(){

    double temp=0.00;

    // Collect garbage once a second and add up the memory freed, until switched off or a newer
    // loop takes over
    while(isStayable && loopThread==Thread.currentThread()){
      temp=runtime.freeMemory();

      cleanHeap();

      // The difference can be negative when other threads allocate in between, which lowers the
      // total.
      garbageCollected+=runtime.freeMemory()-temp;

      try{Thread.currentThread().sleep(1000);}catch(InterruptedException ex){}
    };


  };

  public void run() {
    // Set here too so a thread started without the flag still loops.
    isStayable=true;
    loopThread=Thread.currentThread();
    cycleHeap();

  }
}
