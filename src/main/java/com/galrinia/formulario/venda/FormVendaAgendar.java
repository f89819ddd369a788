/*
 * Shows a dialog for scheduling the current pre-sale, with a checkbox, a calendar panel and a time
 * picker. setarDados copies the scheduling date, time and flag from FormPreVenda's vendaOperacao
 * into the controls. agendar writes them back and closes. F5 and the confirm toggle button both
 * run agendar. Escape and the window's close event discard the edits. One static instance is kept
 * and cleared on every close path, so a caller gets a fresh dialog and should call setarDados
 * before showing it.
 */
package com.galrinia.formulario.venda;

import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormVendaAgendar extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Cached instance for getInstancia; nulled by Escape, window closing and agendar.
     */
    private static FormVendaAgendar formVendaAgendar;
    
    public FormVendaAgendar() {
        initComponents();     

        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape closes without writing anything to vendaOperacao, so the pre-sale keeps its
        // earlier scheduling values.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formVendaAgendar = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Runs the same cleanup when the window is closed from its frame, so the cached instance
        // is dropped however the dialog goes away.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                janela = null;
                formVendaAgendar = null;
                dispose();
            }
        });
        
        
        // F5 confirms from anywhere in the window, the same as the toggle button.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                agendar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);        
        
    }
    
    /**
     * Creates on first use and returns the same object until a close path nulls formVendaAgendar.
     */
    public static FormVendaAgendar getInstancia() {
        if (formVendaAgendar == null) {
            formVendaAgendar = new FormVendaAgendar();
        }
        return formVendaAgendar;
    }
    
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtVendaAgendada = new javax.swing.JCheckBox();
        txtDataAgendamento = new com.github.lgooddatepicker.components.CalendarPanel();
        jToggleButton1 = new javax.swing.JToggleButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtHoraAgendamento = new com.github.lgooddatepicker.components.TimePicker();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        // AbsoluteLayout places every control at fixed pixel coordinates. Moving or resizing one
        // means editing its AbsoluteConstraints, and nothing reflows.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Agendamento de venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Agendamento de venda");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 500, 40));

        txtVendaAgendada.setText("Agendar venda");
        txtVendaAgendada.setBackground(new java.awt.Color(0, 0, 0));
        txtVendaAgendada.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtVendaAgendada.setForeground(new java.awt.Color(255, 255, 0));
        txtVendaAgendada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtVendaAgendadaActionPerformed(evt);
            }
        });
        jPanel1.add(txtVendaAgendada, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 50, 200, -1));
        // The calendar gets its preferred size (-1, -1) at x 40, y 120, below the "Dia do
        // agendamento" label at y 92.
        jPanel1.add(txtDataAgendamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 120, -1, -1));

        jToggleButton1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jToggleButton1.setText("Confirmar agendamento da venda");
        jToggleButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jToggleButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButton1ActionPerformed(evt);
            }
        });
        // Spans the full 500-pixel panel width at y 340, under the date and time controls.
        jPanel1.add(jToggleButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 340, 500, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 0));
        jLabel2.setText("Dia do agendamento");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 92, -1, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 0));
        jLabel3.setText("Hora do agendamento");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(282, 92, 190, 30));

        txtHoraAgendamento.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jPanel1.add(txtHoraAgendamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 120, 190, 50));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 500, 370));

        // The internal frame holds the whole form and is the only component in the dialog's
        // content pane.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 510, 400));

        pack();
    }// </editor-fold>                        

    private void jToggleButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                               
        agendar();
    }                                              

    private void txtVendaAgendadaActionPerformed(java.awt.event.ActionEvent evt) {                                                 
    }                                                

    // Variables declaration - do not modify                     
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JToggleButton jToggleButton1;
    private com.github.lgooddatepicker.components.CalendarPanel txtDataAgendamento;
    private com.github.lgooddatepicker.components.TimePicker txtHoraAgendamento;
    private javax.swing.JCheckBox txtVendaAgendada;
    // End of variables declaration                   

    private void agendar() {
        // The date and time are copied as the pickers hold them; an empty calendar or time picker
        // yields null, and that null is stored.
        FormPreVenda.getInstancia().vendaOperacao.setDataAgendamento(txtDataAgendamento.getSelectedDate());
        FormPreVenda.getInstancia().vendaOperacao.setHoraAgendamento(txtHoraAgendamento.getTime());
        // The flag is taken from the checkbox independently, so a date can be stored while the
        // sale is left unscheduled.
        FormPreVenda.getInstancia().vendaOperacao.setVendaAgendada(txtVendaAgendada.isSelected());
        FormPreVenda.getInstancia().vendaOperacao.setHoraAgendamento(txtHoraAgendamento.getTime());
        // Closes exactly like Escape, after the values are written.
        janela = null;
        formVendaAgendar = null;
        dispose();
    }

    /**
     * Fills the controls from the current vendaOperacao. Call it after getInstancia and before
     * showing, or the pickers start empty and the checkbox unticked.
     */
    public void setarDados() {
        txtDataAgendamento.setSelectedDate(FormPreVenda.getInstancia().vendaOperacao.getDataAgendamento());
        txtHoraAgendamento.setTime(FormPreVenda.getInstancia().vendaOperacao.getHoraAgendamento());
        txtVendaAgendada.setSelected(FormPreVenda.getInstancia().vendaOperacao.getVendaAgendada());
    }
}
