/*
 * Lets the user pick a payment date on a calendar and writes it into the ContaPagar held in the
 * public contaPagar field. Callers get the dialog from getInstancia, which builds one shared
 * instance and reloads the general system parameters only while building it. The caller must
 * assign contaPagar before the confirm button is pressed. Confirming copies the calendar date and
 * then closes, while Escape or a window-closing event closes without touching the account. Closing
 * clears the shared reference, so the next getInstancia call builds a fresh dialog with a fresh
 * calendar.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.util.IconeSistema;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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

public class FormInformarDataPagamentoContaPagar extends JDialog {

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; fecharFormulario sets it back to null, so a
     * disposed dialog is not handed out again.
     */
    private static FormInformarDataPagamentoContaPagar formInformarDataPagamentoContaPagar;
    /**
     * Account to update; if it is left null, confirming only closes the dialog and no date is
     * recorded anywhere.
     */
    public ContaPagar contaPagar;
    
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel panelDetalhes;
    private JCalendar txtDataPagamento;

    public FormInformarDataPagamentoContaPagar() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus, including the
        // calendar.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction); 
        addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    fecharFormulario();
                }
            });
    }
    public static FormInformarDataPagamentoContaPagar getInstancia(){
        if(formInformarDataPagamentoContaPagar == null){
            formInformarDataPagamentoContaPagar = new FormInformarDataPagamentoContaPagar();
            // Parameters are reread only when a new instance is built, which after each close
            // happens on the next call.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }
        return formInformarDataPagamentoContaPagar;
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        panelDetalhes = new JPanel();
        jLabel2 = new JLabel();
        jButton1 = new JButton();
        txtDataPagamento = new JCalendar();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        // With the dialog undecorated, the internal frame added below carries the title shown to
        // the user.
        setUndecorated(true);

        jInternalFrame1.setTitle("Informar data do pagamento da conta");
        jInternalFrame1.setVisible(true);

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel2.setText("Data do pagamento da conta");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 18));
        panelDetalhes.add(jLabel2, new AbsoluteConstraints(0, -5, 360, 40));

        jButton1.setText("Confirmar data do pagamento");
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

    public void salvar(){
        if (contaPagar != null) {
            // The date is written into the caller's object before the dialog closes, so the caller
            // can read it from the same ContaPagar afterwards.
            contaPagar.setDataPagamento(txtDataPagamento.getDate());
        }
        fecharFormulario();
    }    
    public void fecharFormulario() {
        // Nulling the static reference before dispose is what forces getInstancia to build a new
        // dialog next time.
        formInformarDataPagamentoContaPagar = null;
        janela = null;
        dispose();
    }    

    


    
    
    

}
