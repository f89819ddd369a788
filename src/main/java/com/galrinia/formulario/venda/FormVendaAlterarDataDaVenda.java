/*
 * Borderless dialog for changing the date of a sale. The caller gets the shared instance through
 * getInstancia and passes the sale to setarDados, which also presets the calendar to now. The
 * button or F5 then runs alterar, which stores the chosen date on the sale, saves it through
 * VendaRepository, refreshes the table model of FormVendasRealizadas and closes the dialog. ESC or
 * a window-closing event close the dialog without saving and clear the shared instance, so the
 * next getInstancia builds a new one.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.toedter.calendar.JCalendar;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormVendaAlterarDataDaVenda
        extends JDialog {

    /**
     * Sale whose date is changed; set by setarDados and required by alterar, which calls
     * setDtVenda on it.
     */
    public Venda vendaOperacao;
    private JDialog janela;
    /**
     * Shared instance; alterar, ESC and window closing all set it to null, so a later getInstancia
     * starts from a new dialog.
     */
    private static FormVendaAlterarDataDaVenda formAlterarDataVenda;

    public FormVendaAlterarDataDaVenda() {

        //Inicia componetes
        initComponents();

        //Ícone do sistema
        setIconImage(new IconeSistema().iconeDoSistema());

        // AÇÃO DE TECLA
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // ESC clears the shared instance and disposes without saving; unlike the window-closing
        // handler it leaves vendaOperacao assigned, though that instance is not handed out again.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formAlterarDataVenda = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // AÇÃO DE JANELA
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                vendaOperacao = null;
                janela = null;
                formAlterarDataVenda = null;
                dispose();
            }
        });

        // AÇÃO DE TECLA
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 runs the same alterar as the button, from any focused component in the dialog.
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                alterar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);
        
    }

    /**
     * Builds the dialog on demand; the first call after any close creates a new one, because each
     * close path resets the static reference.
     */
    public static FormVendaAlterarDataDaVenda getInstancia() {
        if (null == formAlterarDataVenda) {
            formAlterarDataVenda = new FormVendaAlterarDataDaVenda();
        }
        return formAlterarDataVenda;
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jInternalFrame1 = new JInternalFrame();
        txtDataVenda = new JCalendar();
        jLabel2 = new JLabel();
        jButton1 = new JButton();

        jLabel1.setText("jLabel1");

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Alterar data da venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        txtDataVenda.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataVenda.setFont(new Font("SansSerif", 1, 18));
        jInternalFrame1.getContentPane().add(txtDataVenda, new AbsoluteConstraints(30, 60, 470, 340));

        jLabel2.setFont(new Font("SansSerif", 1, 24));
        jLabel2.setText("Selecione uma nova data para  venda");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(30, 20, -1, -1));

        jButton1.setFont(new Font("SansSerif", 1, 24));
        jButton1.setText("ALTERAR DATA DA VENDA");
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new AbsoluteConstraints(30, 399, 470, 50));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, 530, 500));

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        alterar();
    }

    /**
     * Only a selected date proceeds; otherwise the user is asked to pick one and focus returns to
     * the calendar, leaving the sale untouched.
     */
    private void alterar() {

        if (txtDataVenda.getDate() != null) {

            ProcessandoRotina.exibir("Alterando data da venda...");

            //Grava a nova data no objeto
            vendaOperacao.setDtVenda(txtDataVenda.getDate());

            //Grava objeto de venda
            VendaRepository repository = new VendaRepository();
            // The save completes before the table model of FormVendasRealizadas is told its data
            // changed, so its views redraw after the new date is stored.
            repository.salvar(vendaOperacao);

            //Atualiza tabela de vendas realizadas
            FormVendasRealizadas.getInstancia().tableModel.fireTableDataChanged();

            // References are cleared and the dialog disposed before the success message, so the
            // message appears once the dialog is gone and the next getInstancia creates a fresh
            // dialog.
            vendaOperacao = null;
            janela = null;
            formAlterarDataVenda = null;

            dispose();

            MensagemUtil.mensagemGrande("Data da venda alterada com sucesso...");
        } else {
            MensagemUtil.mensagemGrande("Informe uma data para venda");
            txtDataVenda.grabFocus();
        }

    }

    /**
     * Must be called before alterar: it binds the sale and resets the calendar to the current date
     * and time, so a reopened dialog never shows an earlier selection.
     */
    public void setarDados(Venda venda) {
        this.vendaOperacao = venda;
        txtDataVenda.setDate(new Date());
        txtDataVenda.grabFocus();
    }

    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JCalendar txtDataVenda;

}
