/*
 * Prints a component on one page from a button: actionPerformed sets this object as the job's
 * Printable, shows the print dialog and, if the user confirms, starts the job, which calls print
 * back with page indexes; a PrinterException is shown as a message.
 */
package com.galrinia.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Button action that prints a screen as it looks: the component is scaled to fit the page and sent
 * to the printer the user picks in the print dialog.
 */
public class ComponentPrinterUtil implements ActionListener, Printable {

    private final Component componente;

    public ComponentPrinterUtil(Component componente) {
        this.componente = componente;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException ex) {
                MensagemUtil.mensagemGrande("Erro ao imprimir a tela\n" + ex.getMessage());
            }
        }
    }

    @Override
    public int print(Graphics g, PageFormat pagina, int indice) {
        // Only index 0 is a page, so the job stops after one.
        if (indice > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pagina.getImageableX(), pagina.getImageableY());
        // The smaller ratio makes the whole component fit: 1000x500 on a 500x700 area gives 0.5;
        // smaller components are not enlarged.
        double escala = Math.min(pagina.getImageableWidth() / componente.getWidth(), pagina.getImageableHeight() / componente.getHeight());
        if (escala < 1) {
            g2.scale(escala, escala);
        }
        componente.printAll(g2);
        return PAGE_EXISTS;
    }
}
