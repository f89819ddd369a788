/*
 * Shows a borderless dialog with a calendar where the user picks the due date of a one-off charge.
 * Confirming turns the picked date into a LocalDate in the system time zone and passes it to
 * whichever JanelaInformarLocalDate was registered through setarJanela, then closes the dialog.
 * Escape closes the dialog without reporting anything. One instance is kept in a static field by
 * getInstancia, and fecharFormulario clears that field so the next request builds a fresh dialog
 * with no receiver set.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.interfaces.JanelaInformarLocalDate;
import com.galrinia.util.IconeSistema;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.ZoneId;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Asks the due date of a one-off charge and hands it to the window that asked
 * (JanelaInformarLocalDate.informar).
 */
public class FormCobrancaInformarDataVencimentoAvulsa extends JDialog {

    private JDialog janela;
    /**
     * Single shared instance handed out by getInstancia. It is reset to null on every close, so a
     * caller never gets back a dialog that has already been disposed.
     */
    private static FormCobrancaInformarDataVencimentoAvulsa formCobrancaInformarDataVencimentoAvulsa;
    /**
     * Receiver of the chosen date. While it is null, confirming only closes the dialog and the
     * date is dropped.
     */
    private JanelaInformarLocalDate janelaInformar;
    
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel panelDetalhes;
    private JCalendar txtDataPagamento;

    public FormCobrancaInformarDataVencimentoAvulsa() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child has focus, including the
        // calendar's own fields.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // The "ESCAPE" key in the input map must match the key under which the action is stored in
        // the action map, or the keystroke does nothing.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction); 
        // A close through a window event also goes through fecharFormulario, so the static
        // instance is cleared on this path too.
        addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    fecharFormulario();
                }
            });
    }
    /**
     * Returns the dialog that is already open if there is one, so every caller shares its state,
     * including the receiver set by setarJanela. It builds a new dialog only after the previous
     * one was closed.
     */
    public static FormCobrancaInformarDataVencimentoAvulsa getInstancia(){
        if(formCobrancaInformarDataVencimentoAvulsa == null){
            formCobrancaInformarDataVencimentoAvulsa = new FormCobrancaInformarDataVencimentoAvulsa();
        }
        return formCobrancaInformarDataVencimentoAvulsa;
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        panelDetalhes = new JPanel();
        jLabel2 = new JLabel();
        jButton1 = new JButton();
        txtDataPagamento = new JCalendar();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("VENCIMENTO DA COBRANÇA");
        // The dialog has no native frame, so the inner JInternalFrame supplies the visible title
        // bar.
        setUndecorated(true);

        jInternalFrame1.setTitle("Informar data de vencimento da cobrança");
        jInternalFrame1.setVisible(true);

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel2.setText("Data de vencimento da cobrança");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 18));
        // A negative y of -5 places the label slightly above the top edge of the panel.
        panelDetalhes.add(jLabel2, new AbsoluteConstraints(0, -5, 360, 40));

        jButton1.setText("Confirmar vencimento");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 24));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton1, new AbsoluteConstraints(0, 216, 380, 50));

        txtDataPagamento.setFont(new Font("Dialog", Font.PLAIN, 18));
        panelDetalhes.add(txtDataPagamento, new AbsoluteConstraints(0, 27, 370, 210));

        jInternalFrame1.getContentPane().add(panelDetalhes, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, "Center");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        salvar();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * JCalendar returns a java.util.Date. Its instant is placed in the system default zone and
     * only the day is kept. For example, the 15th at local midnight becomes LocalDate day 15 and
     * the time of day is discarded.
     */
    public void salvar(){
        if (janelaInformar != null) {
            // The receiver is told before the dialog is disposed, so it gets the date while this
            // dialog still exists.
            janelaInformar.informar(txtDataPagamento.getDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        }
        fecharFormulario();
    }    
    /**
     * The window that receives the chosen due date.
     */
    public void setarJanela(JanelaInformarLocalDate janela) {
        janelaInformar = janela;
    }

    /**
     * The static field is cleared before dispose so that getInstancia creates a new dialog the
     * next time.
     */
    public void fecharFormulario() {
        formCobrancaInformarDataVencimentoAvulsa = null;
        janela = null;
        dispose();
    }    

    


    
    
    

}
