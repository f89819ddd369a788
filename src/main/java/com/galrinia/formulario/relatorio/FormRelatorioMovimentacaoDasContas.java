/*
 * Lets the user pick a date range, a movement type and a wallet ("carteira"), then lists the
 * matching wallet movements in the movement report. The constructor builds the Swing layout,
 * creates the repository, binds Escape to close the dialog and fills both combo boxes from the
 * repository. The "Processar relatório" button checks that both dates are set, turns the screen
 * selections into a MovimentoCarteiraFiltro in getFiltro, queries the repository and passes the
 * result to RelatorioMovimentacaoContas. A static field holds the single open instance, handed out
 * by getInstancia and cleared when Escape closes the dialog.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.enumerador.ETipoMovimentoCarteira;
import com.galrinia.modelo.Carteira;
import com.galrinia.modelo.MovimentoCarteira;
import com.galrinia.relatorio.financeiro.RelatorioMovimentacaoContas;
import com.galrinia.repositorio.MovimentoCarteiraRepository;
import com.galrinia.repositorio.filtro.MovimentoCarteiraFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JDateChooser;
import com.towel.time.DateUtils;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioMovimentacaoDasContas extends JDialog {

    /**
     * Created in the constructor after initComponents; the combo loaders and chamarRelatorio both
     * use it, so it must exist before buscarCarteiras runs.
     */
    private MovimentoCarteiraRepository repository;
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; it is set to null only by the Escape action, so a
     * later getInstancia call builds a fresh dialog with freshly loaded combos.
     */
    private static FormRelatorioMovimentacaoDasContas formRelatorioMovimentacaoDasContas;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioMovimentacaoDasContas() {
        initComponents();
        repository = new MovimentoCarteiraRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // The dialog is undecorated and has no title-bar close button, so Escape is bound at
        // root-pane level with WHEN_IN_FOCUSED_WINDOW and fires whichever child holds focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose lets getInstancia create a new
                // dialog instead of returning the disposed one.
                janela = null;
                formRelatorioMovimentacaoDasContas = null;
                FormRelatorioMovimentacaoDasContas.this.dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        buscarCarteiras();
        buscarTiposMovimento();
    }

    /**
     * Lazily creates the dialog on first call and returns the same object until Escape clears the
     * static field.
     */
    public static FormRelatorioMovimentacaoDasContas getInstancia() {
        if (formRelatorioMovimentacaoDasContas == null) {
            formRelatorioMovimentacaoDasContas = new FormRelatorioMovimentacaoDasContas();
        }
        return formRelatorioMovimentacaoDasContas;
    }

    /**
     * Lays out every control at fixed pixel positions inside an internal frame, which supplies the
     * visible title bar of this undecorated dialog.
     */
    private void initComponents() {

        grupoSelecaoStatus = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        btProcessar = new JButton();
        jLabel1 = new JLabel();
        txtInicio = new JDateChooser();
        txtFinal = new JDateChooser();
        jLabel2 = new JLabel();
        cbTipoMovimento = new JComboBox<>();
        jLabel4 = new JLabel();
        cbCarteira = new JComboBox<>();
        jLabel3 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de movimentação de contas");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 130, 260, 30));

        jLabel1.setText("Data início");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(0, 0, 110, -1));

        txtInicio.setDateFormatString("dd/MM/yyyy");
        jInternalFrame1.getContentPane().add(txtInicio, new AbsoluteConstraints(0, 20, 110, -1));

        txtFinal.setDateFormatString("dd/MM/yyyy");
        jInternalFrame1.getContentPane().add(txtFinal, new AbsoluteConstraints(120, 20, 110, 20));

        jLabel2.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(120, 0, 110, -1));

        cbTipoMovimento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.getContentPane().add(cbTipoMovimento, new AbsoluteConstraints(0, 60, 260, -1));

        jLabel4.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        jLabel4.setText("Tipo do movimento");
        jInternalFrame1.getContentPane().add(jLabel4, new AbsoluteConstraints(0, 40, -1, -1));

        cbCarteira.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.getContentPane().add(cbCarteira, new AbsoluteConstraints(0, 100, 260, -1));

        jLabel3.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        jLabel3.setText("Carteira");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(0, 80, -1, 20));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Runs the report only when both date choosers hold a date; otherwise it shows a message and
     * builds no query.
     */
    private void btProcessarActionPerformed(ActionEvent evt) {
        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            chamarRelatorio();
        } else {
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }

    private void buscarTiposMovimento() {
        cbTipoMovimento.removeAllItems();
        cbTipoMovimento.addItem(new String("TODOS"));
        repository.getTiposMovimentos().stream().forEach(tipoMovimento -> {
            cbTipoMovimento.addItem(tipoMovimento);
        });
    }

    private void buscarCarteiras() {
        cbCarteira.removeAllItems();
        cbCarteira.addItem("TODOS");
        // Loads the wallets into the repository before getCarteiras reads them back.
        repository.buscarCarteiras();
        repository.getCarteiras().stream().forEach(carteira -> {
            cbCarteira.addItem(carteira);
        });
    }

    public MovimentoCarteiraFiltro getFiltro() {
        MovimentoCarteiraFiltro filtro = new MovimentoCarteiraFiltro();
        if (!cbTipoMovimento.getSelectedItem().equals("TODOS")) {
            filtro.setTipoMovimento((ETipoMovimentoCarteira) cbTipoMovimento.getSelectedItem());
        }
        if (!cbCarteira.getSelectedItem().equals("TODOS")) {
            filtro.setCarteira((Carteira) cbCarteira.getSelectedItem());
        }
        // Both dates are copied even when null, but btProcessarActionPerformed only reaches this
        // path with both set.
        filtro.setDataInicio(txtInicio.getDate());
        filtro.setDataFinal(txtFinal.getDate());
        return filtro;
    }

    /**
     * Queries the repository with the current filter, then formats the two dates as dd/MM/yyyy for
     * the report header.
     */
    private void chamarRelatorio() {
        List<MovimentoCarteira> movimentoCarteiras = repository.filtrados(getFiltro());
        String inicio = null, fim = null;
        try {
            inicio = DateUtils.format(txtInicio.getDate(), "dd/MM/yyyy");
            fim = DateUtils.format(txtFinal.getDate(), "dd/MM/yyyy");
        } catch (NullPointerException e) {
            inicio = "SEM DATA";
            fim = "SEM DATA";
        }
        RelatorioMovimentacaoContas.visualizar(movimentoCarteiras, "MOVIMENTAÇÃO DAS CONTAS", inicio, fim);
    }

    private ButtonGroup grupoSelecaoStatus;
    private JButton btProcessar;
    private JComboBox cbCarteira;
    private JComboBox cbTipoMovimento;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JDateChooser txtFinal;
    private JDateChooser txtInicio;
}
