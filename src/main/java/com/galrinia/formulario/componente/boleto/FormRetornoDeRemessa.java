/*
 * Shows one boleto return-file record (BoletoACBrRetorno) as a panel with its code, name, file
 * location and registration date, plus a button that processes the file. updateData takes a row
 * index, a selection flag and a JTable, so one panel can be refilled for each table row. Each call
 * stores the record, fills the labels, picks the row background, and sets the button's label and
 * colour from the processed flag. Clicking the button asks for confirmation and hands the file
 * path to BoletoACBrLerRetornoProcessado.processar. It then marks the record as processed and
 * saves it through a new repository.
 */
package com.galrinia.formulario.componente.boleto;

import com.galrinia.helpers.boleto.acbr.BoletoACBrLerRetornoProcessado;
import com.galrinia.modelo.BoletoACBrRetorno;
import com.galrinia.repositorio.BoletoACBrRetornoRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class FormRetornoDeRemessa extends JPanel {

    /**
     * Record from the last updateData call; the button action and getRetorno both read it.
     */
    private BoletoACBrRetorno retorno;
    private JButton btProcessarRetorno;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JLabel txtCodigo;
    private JLabel txtDataDoCadastro;
    private JLabel txtLocal;
    private JLabel txtNome;
    private JLabel txtTitulo1;
    private JLabel txtTitulo2;
    private JLabel txtTitulo3;
    private JLabel txtTitulo4;

    public FormRetornoDeRemessa() {
        initComponents();
        // The handler reads retorno without a check, so updateData must have run before the button
        // is clicked.
        btProcessarRetorno.addActionListener((evt) -> {
            if (MensagemUtil.confirmacao("Processar retorno código : " + retorno.getId())) {
                // The file is processed before the flag is set and saved, so if processar throws,
                // the record is not marked as processed.
                BoletoACBrLerRetornoProcessado.processar(retorno.getEndereco());
                BoletoACBrRetornoRepository repository = new BoletoACBrRetornoRepository();
                retorno.setProcessado(true);
                // Only the record changes here; the button's text and colour change on the next
                // updateData call.
                repository.salvar(retorno);
            }
        });
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        txtTitulo4 = new JLabel();
        txtTitulo1 = new JLabel();
        txtTitulo2 = new JLabel();
        txtTitulo3 = new JLabel();
        jPanel4 = new JPanel();
        txtCodigo = new JLabel();
        txtNome = new JLabel();
        txtLocal = new JLabel();
        txtDataDoCadastro = new JLabel();
        jPanel2 = new JPanel();
        btProcessarRetorno = new JButton();

        setBackground(new Color(255, 255, 204));
        setLayout(new BorderLayout());
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(100, 196));
        jPanel1.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new Dimension(110, 110));
        // The four title rows line up with the four value rows in jPanel4 by position, so a new
        // field must be added to both grids in the same order.
        jPanel3.setLayout(new GridLayout(4, 1));

        // Titles are right-aligned and values left-aligned, so each pair meets at the gap between
        // the two columns.
        txtTitulo4.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtTitulo4.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTitulo4.setText("Código : ");
        jPanel3.add(txtTitulo4);

        txtTitulo1.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtTitulo1.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTitulo1.setText("Nome do retorno : ");
        jPanel3.add(txtTitulo1);

        txtTitulo2.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtTitulo2.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTitulo2.setText("Local : ");
        jPanel3.add(txtTitulo2);

        txtTitulo3.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtTitulo3.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTitulo3.setText("Data do cadastro : ");
        jPanel3.add(txtTitulo3);

        jPanel1.add(jPanel3, BorderLayout.WEST);

        jPanel4.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new Dimension(250, 250));
        jPanel4.setLayout(new GridLayout(4, 1));

        txtCodigo.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtCodigo.setHorizontalAlignment(SwingConstants.LEFT);
        // These sample values stay only until setObjeto overwrites them.
        txtCodigo.setText("01");
        jPanel4.add(txtCodigo);

        txtNome.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtNome.setHorizontalAlignment(SwingConstants.LEFT);
        txtNome.setText("RETORNO.RET");
        jPanel4.add(txtNome);

        txtLocal.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtLocal.setHorizontalAlignment(SwingConstants.LEFT);
        txtLocal.setText("C:\\opt\\Exemplo\\Boleto\\Retorno\\RETORNO.RET");
        jPanel4.add(txtLocal);

        txtDataDoCadastro.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtDataDoCadastro.setHorizontalAlignment(SwingConstants.LEFT);
        txtDataDoCadastro.setText("08/08/2022 14:15:10");
        jPanel4.add(txtDataDoCadastro);

        jPanel1.add(jPanel4, BorderLayout.CENTER);

        add(jPanel1, BorderLayout.CENTER);

        jPanel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(150, 150));
        // GridLayout(1, 0) makes the single button fill the 150-pixel-wide west panel, minus its
        // 10-pixel empty border.
        jPanel2.setLayout(new GridLayout(1, 0));

        btProcessarRetorno.setBackground(new Color(51, 153, 255));
        btProcessarRetorno.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btProcessarRetorno.setForeground(new Color(255, 255, 255));
        btProcessarRetorno.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_Checkmark_24px_1.png"))); // NOI18N
        btProcessarRetorno.setText("Não processado");
        btProcessarRetorno.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btProcessarRetorno.setHorizontalTextPosition(SwingConstants.RIGHT);
        btProcessarRetorno.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel2.add(btProcessarRetorno);

        add(jPanel2, BorderLayout.WEST);
    }

    public void updateData(BoletoACBrRetorno retorno, int row, boolean isSelected, JTable table) {
        setObjeto(retorno);
        // Selected rows get the same pale yellow the panel starts with. Unselected rows alternate:
        // even rows (0, 2, 4) use the table's selection colour and odd rows use the table's normal
        // background. For example, unselected row 3 has 3 % 2 = 1 and takes table.getBackground().
        if (isSelected) {
            setBackground(new Color(255, 255, 204));
        } else {
            if ((row % 2 == 0)) {
                setBackground(table.getSelectionBackground());
            } else {
                setBackground(table.getBackground());
            }
        }
        // Processed records show a red "Processado" button and the others a blue "Não processado"
        // one. Both branches set the text and the colour, so a reused panel carries nothing over
        // from the previous record.
        if (retorno.getProcessado()) {
            btProcessarRetorno.setBackground(new Color(255, 102, 102));
            btProcessarRetorno.setText("Processado");
        } else {
            btProcessarRetorno.setBackground(new Color(51, 153, 255));
            btProcessarRetorno.setText("Não processado");
        }

    }

    private void setObjeto(BoletoACBrRetorno retorno) {
        this.retorno = retorno;
        txtCodigo.setText(String.valueOf(retorno.getId()));
        // The date is formatted by DataUtil.asString; the id, path and name are converted with
        // String.valueOf.
        txtDataDoCadastro.setText(DataUtil.asString(retorno.getDataCadastro()));
        txtLocal.setText(String.valueOf(retorno.getEndereco()));
        txtNome.setText(String.valueOf(retorno.getNome()));
    }

    /**
     * Returns the record from the last updateData call, or null if updateData has not run yet.
     */
    public BoletoACBrRetorno getRetorno() {
        return retorno;
    }

}
