/*
 * Shows a borderless dialog that collects a boleto state from a combo box and a date range from
 * two JCalendar widgets. On request it builds a RelatorioBoletoEstadoPorDataVencimento from them
 * and runs it through ExecutorRelatorio. getInstancia returns one shared dialog held in a static
 * field. Pressing Escape nulls that field and disposes the window, so the next getInstancia call
 * creates a new dialog with fresh calendars and a fresh selection. The button handler only
 * forwards to chamarRelatorio, which reads the three inputs at the moment of the click.
 */
package com.galrinia.formulario.relatorio.financeiro.boleto;

import com.galrinia.enumerador.EstadoBoleto;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.boleto.RelatorioBoletoEstadoPorDataVencimento;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;
import com.toedter.calendar.JCalendar;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioBoletosPorEstadoDataVencimento extends JDialog {

    private JDialog janela;
    /**
     * Shared instance for getInstancia. Only the Escape action sets it back to null.
     */
    private static FormRelatorioBoletosPorEstadoDataVencimento formRelatorioBoletosPorEstadoDataVencimento;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioBoletosPorEstadoDataVencimento() {
        initComponents();        
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape with no modifiers, triggered on key press, bound through the root pane so any
        // focused child receives it.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Nulling the static field before dispose makes the next getInstancia call build a
                // new dialog rather than return this disposed one.
                janela = null;
                formRelatorioBoletosPorEstadoDataVencimento = null;
                dispose(); 
            }
        };
        // The "ESCAPE" key ties the input-map entry to the action-map entry, and both strings must
        // be identical.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Lazy, unsynchronized creation. It relies on calls coming from a single thread, such as the
     * Swing event thread.
     */
    public static FormRelatorioBoletosPorEstadoDataVencimento getInstancia() {
        if (formRelatorioBoletosPorEstadoDataVencimento == null) {
            formRelatorioBoletosPorEstadoDataVencimento = new FormRelatorioBoletosPorEstadoDataVencimento();
        }
        return formRelatorioBoletosPorEstadoDataVencimento;
    }

    @SuppressWarnings("unchecked")                     
    private void initComponents() {

        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtEstado = new JComboBox<>();
        // JCalendar starts on the current date. Both calendars therefore return a date from
        // getDate even if the user never touches them, and by default the report covers just
        // today.
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        jLabel5 = new JLabel();
        jLabel8 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // The dialog is undecorated, so it shows no title bar and the title text set above stays
        // hidden.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatórios");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        // Each AbsoluteConstraints is x, y, width, height in pixels, and -1 means the component's
        // preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        // The gif must be on the classpath. If getResource returns null, the ImageIcon constructor
        // throws and construction fails.
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // y=450 puts the button below the calendars, which start at y=210 and are 220 tall, ending
        // at 430.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 690, 40));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Boletos Por estado e Data de vencimento");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 660, 50));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Estado do boleto");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 210, -1));

        txtEstado.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // The model holds every EstadoBoleto constant in declaration order and begins with the
        // first one selected.
        txtEstado.setModel(new javax.swing.DefaultComboBoxModel<>(EstadoBoleto.values()));
        txtEstado.setSelectedItem("");
        jInternalFrame1.getContentPane().add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 670, 60));

        dtInicio.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        // Width -1 keeps the calendar's preferred width, and the height is fixed at 220. The end
        // calendar sits at x=350 beside it, under its label at y=180.
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, -1, 220));

        dtFinal.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 210, -1, 220));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 180, 210, -1));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel8.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 210, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleName("Relatório");

        // pack fits the dialog to the internal frame's preferred size after all children are
        // placed.
        pack();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           

    /**
     * Reads all three inputs at the moment of the call, so later changes to the widgets do not
     * affect a report already started.
     */
    public void chamarRelatorio() {
        ProcessandoRotina.exibir();
        // The arguments go in the order start date, end date, state text. The dates are passed
        // exactly as chosen, and the state becomes its toString text, or "null" if nothing is
        // selected.
        RelatorioBoletoEstadoPorDataVencimento relatorio = new RelatorioBoletoEstadoPorDataVencimento(
                dtInicio.getDate(), dtFinal.getDate(),
                String.valueOf(txtEstado.getSelectedItem()));
        ExecutorRelatorio.executar(relatorio);
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btProcessar;
    private com.toedter.calendar.JCalendar dtFinal;
    private com.toedter.calendar.JCalendar dtInicio;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JComboBox<EstadoBoleto> txtEstado;
    // End of variables declaration                   

}
