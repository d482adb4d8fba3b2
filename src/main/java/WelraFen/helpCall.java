/*
 * Shows a help screen for the download manager as an LCDUI form with one soft-key command per help
 * topic. The form is also its own command listener, so a key press comes back to commandAction on
 * this same object. That method either hands the display back to MIDlet1.displayable1 or replaces
 * the form's text with the text of the chosen topic. The form starts with no content and holds
 * only the last topic's text until another command clears it.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Acts as both the Displayable and its CommandListener, so no separate handler object is needed.
 */
public class helpCall extends Form implements CommandListener {
    public helpCall() {
        // Sets "Help" as the form title before any commands exist.
        super("Help");
        // Any exception from building the commands is caught and printed. Construction still
        // finishes, but the form may then lack some commands.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the listener and then adds ten commands. All share priority 1, so the device
     * decides their menu order.
     */
    private void jbInit() throws Exception {
        // Registering itself here means every command added below is delivered to commandAction
        // without further wiring.
        this.setCommandListener(this);
        // Back uses type EXIT, which the device may map to a dedicated key, while every topic uses
        // type ITEM and usually lands in the options menu.
        this.addCommand(new Command("Back", Command.EXIT, 1));
        this.addCommand(new Command("About", Command.ITEM, 1));
        this.addCommand(new Command("What is it?", Command.ITEM, 1));
        this.addCommand(new Command("List", Command.ITEM, 1));
        this.addCommand(new Command("Appendix", Command.ITEM, 1));
        this.addCommand(new Command("Loading", Command.ITEM, 1));
        this.addCommand(new Command("Tenderloin", Command.ITEM, 1));
        this.addCommand(new Command("Priorities", Command.ITEM, 1));
        this.addCommand(new Command("Log", Command.ITEM, 1));
        this.addCommand(new Command("Authorization", Command.ITEM, 1));
	}

    /**
     * Identifies the pressed command by comparing the hash code of its label with the hash code of
     * each literal. The checks are separate ifs, not else-ifs, so every test runs on each press.
     * The Displayable argument is not used, since this form is the only source of these commands.
     */
    public void commandAction(Command c, Displayable d) {
        if (c.getLabel().hashCode() == "Back".hashCode()) {
            // Switches the screen through the MIDlet's Display without clearing this form, so the
            // last topic text remains if the form is shown again.
            Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.
                displayable1);
        }
        if (c.getLabel().hashCode() == "About".hashCode()) {
            // Clearing first keeps only one topic on screen; without it, each selection would
            // append below the previous text.
            this.deleteAll();
            // Form.append(String) wraps the text in a StringItem, and the form scrolls when the
            // text is longer than the screen.
            this.append("MobilePump - Mobile Pump, a program designed to download files over the Internet. Created by Acme Labs (C) 2003-2008, by: John Doe. Distributed free of charge in accordance with the license GNU. But if you liked this program, you can support this and other projects, transferring any amount to the service &quot;mobile wallet&quot; account number: 00000000000.");
        }
        if (c.getLabel().hashCode() == "What is it?".hashCode()) {
            this.deleteAll();
            // The text is in Russian and built by concatenating literals, which the compiler joins
            // into one constant.
            this.append("Данное приложение позволяет скачивать как статические файлы," +
            " которые имеют фиксированную ссылку, но и динамические, на которых прямой ссылки нет," +
            " а генеринуется сервером, размер на такие файлы , как правило, не выдается и докачка не поддерживается." +
            " Тем не менее вы можете скачивать с помощью MobilePump оба типа файлов. Также," +
            " при необходимости вы можете произвести авторизацию на сервере для любой закачки." +
            " Также вы можете скачивать файлы по частям, т.е., например, можете загрузить файл с 40% до 80%, что бывает полезно при загрузке мультимедиа файлов, например mp3 (TM) для ознакомления. Кроме того," +
            " данный загрузчик является многопоточным " +
            " и позволяетскачивать одновременно неограниченное количество файлов." +
            " Во время загрузки вы можете посмотреть скорость скачивания, размер скачанный и общий." +
            " Также, можете увидеть лог подключения и в случае возникновения неполадок, можете их устранить." +
            " Также загрузчик имеет систему распределения приоритетов," +
            " т.е. ставя на закачку файл вы можете выставить его приоритет среди остальных.");
        }
        if (c.getLabel().hashCode() == "List".hashCode()) {
            // The same clear-then-append pattern repeats for every topic below, so each branch
            // leaves exactly one item on the form.
            this.deleteAll();
            this.append("Работа со списком проста и интуитивно понятно, но все же здесь будут пояснены основные моменты работы с ним. Для добавления загрузки проследуйте в менб и выдерите пункт Добавить. Откроется диалог добавки. Для редактирования загрузки необходимо проследовать в меню Правка. Пункт меню Дублировать означает добавление нового элемента, но все поля нового будут заполнены данными выделенного элемента. Пункт меню Удалить удаляет текущую задачу из списка, преждевременно остановив её, если она была активной. Файл, скачанный ею не удаляется. Пункт Старт запускает поток выделенной задачи. Пункт Пауза приостанавливает задачу, и если сервер поддерживает докачку, она может быть возобновлена описанным пунктом Старт. Пункт Остановить останавливает текущую закачку и удаляет точку восстановления. Это состояние без удаленной точки возникает также при ошибках соединения и записи данных. Пункт Лог загрузки открывает список Лога. Также открыть этот список можно, выбрав пункт из списка задач и активировав его.");
        }
        if (c.getLabel().hashCode() == "Appendix".hashCode()) {
            this.deleteAll();
            // The text is in Russian. It describes the add-task dialog, including the size value
            // -1.0 shown for servers without resume or for dynamic links.
            this.append("Для просого добавления новой задачи достаточно ввести лишь URL (адрес) файла, который собираетесь скачать. Если неверно указана папка по умолчанию, необходимо указать и её, выбрав пункт меню \"Выбор папки\", в котором, наведя курсор на нужную папку, нажмите Устанвить. Диалог закроется и вы вернетесь в диалог добавки новой задачи. Если вы хотите сохранить файл под именем, отличающимся от серверного, то его вы можете указать в поле \"Сохранить как\". Если вы планируете, или уже добавили несколько задач, то можете изменить приоритет закачки по десятибальной шкале. В случае, если файл с указанным именем из указанного адреса нежно догрузить, выберите пункт \"Докачать прерванную\". Если необходима авторизация на сервере, с которого будет производиться закачка, вы можете ввести имя и пароль в соответствующих полях. Также вы можете указать границы в процентах, в  которых вы хотите загрузить указанный файл. После ввода адреса вы можете узнать некоторую информацию о закачиваемом файле и сервере. Если в пункте Размер стоит значение -1.0, то это может означать отсутствие докачки сервера или то, что указанная ссылка не прямая и ведет на динамический файл.");
        }
        if (c.getLabel().hashCode() == "Loading".hashCode()) {
            this.deleteAll();
            // The English topics use the same two steps; only the text differs.
            this.append("This loader supports file resume. If this feature is not supported by the server, the file will be downloaded from the outset. If you set the download to pause and do not delete the task, do not exit the application, you can simply download voostanovit, select Start.");
        }
        if (c.getLabel().hashCode() == "Tenderloin".hashCode()) {
            this.deleteAll();
            this.append("MobilePump provides a very rare feature - a function uploads the file from the server segment. Boundary is produced as a percentage. This feature is available on all servers that support resume.");
        }
        if (c.getLabel().hashCode() == "Priorities".hashCode()) {
            this.deleteAll();
            this.append("For each injection, you can set the priority among dlugih tasks. The choice of priority is determined by the 10-point schkale, the 10-level sets the task of the application level, ie application will be disabled until the completion of injection.");
        }
        if (c.getLabel().hashCode() == "Log".hashCode()) {
            this.deleteAll();
            this.append("The log is to establish the problems connecting to the server. Typically, they are restored automatically, but if untreated cases, we shall reap in touch with professionals to determine the reason for the failure to connect.");
        }
        if (c.getLabel().hashCode() == "Authorization".hashCode()) {
            this.deleteAll();
            // This is the last branch. A label that matches none of the hashes leaves the form as
            // it was.
            this.append("This feature prednazanachen for servers that require authentication for downloads from their files. It's enough to specify the user name and password in the properties of each task.");
        }
    }
}
